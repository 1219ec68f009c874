/*
 * Wraps the activity_on_link_pavilion layout, exposing its XRecyclerView list and its nullData
 * text view as final fields. inflate turns the layout resource into a view tree and passes it to
 * bind. bind looks up list first and then nullData, and either returns a binding holding both or
 * throws with the name of the missing id.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

public final class ActivityOnLinkPavilionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView list;

  @NonNull
  public final TextView nullData;

  private ActivityOnLinkPavilionBinding(@NonNull LinearLayout rootView,
      @NonNull XRecyclerView list, @NonNull TextView nullData) {
    this.rootView = rootView;
    this.list = list;
    this.nullData = nullData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnLinkPavilionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching, so the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnLinkPavilionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes become layout params. Attachment, when
    // asked for, follows through addView.
    View root = inflater.inflate(R.layout.activity_on_link_pavilion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnLinkPavilionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list;
      XRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nullData;
      TextView nullData = rootView.findViewById(id);
      if (nullData == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned views, so every field of the binding is
      // non-null.
      return new ActivityOnLinkPavilionBinding((LinearLayout) rootView, list, nullData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
