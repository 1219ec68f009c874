/*
 * Binds the views of the activity_about_us layout to typed fields. The inflate methods build the
 * view tree from that layout and pass its root to bind. bind looks up the agreement text, the
 * update button and the version text by id, and stops with an exception naming the first id it
 * cannot find. The FrameLayout root also fills the container field, so getRoot() and container
 * return the same object.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button update;

  @NonNull
  public final TextView version;

  private ActivityAboutUsBinding(@NonNull FrameLayout rootView, @NonNull TextView agreement,
      @NonNull FrameLayout container, @NonNull Button update, @NonNull TextView version) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.container = container;
    this.update = update;
    this.version = version;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root gets layout parameters from it, but attaching is left
    // to the check below. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.agreement;
      TextView agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      // This is not a lookup: the container is the root view itself, cast to FrameLayout, so a
      // root of any other type throws ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.update;
      Button update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((FrameLayout) rootView, agreement, container, update,
          version);
    }
    // id still holds the lookup that just failed, so the message names the first missing view. For
    // example, a layout without the update button produces a name ending in id/update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
