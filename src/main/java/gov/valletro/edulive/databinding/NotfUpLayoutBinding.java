/*
 * Holds direct references to a LinearLayout root and its three children: an app-name TextView, a
 * ProgressBar and a second TextView, each looked up once by id. Inflating builds the tree and
 * passes it to bind. bind resolves the children in a fixed order and builds the holder only when
 * all three exist; otherwise it throws, naming the missing id.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class NotfUpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView upAppName;

  @NonNull
  public final ProgressBar upPb;

  @NonNull
  public final TextView upPs;

  private NotfUpLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView upAppName,
      @NonNull ProgressBar upPb, @NonNull TextView upPs) {
    this.rootView = rootView;
    this.upAppName = upAppName;
    this.upPb = upPb;
    this.upPs = upPs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotfUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotfUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching, if asked for, happens next and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.notf_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotfUpLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Lookups run in the order up_appName, up_pb, up_ps. If several are absent, only the first
    // one's id reaches the exception message.
    missingId: {
      id = R.id.up_appName;
      TextView upAppName = rootView.findViewById(id);
      if (upAppName == null) {
        break missingId;
      }

      id = R.id.up_pb;
      ProgressBar upPb = rootView.findViewById(id);
      if (upPb == null) {
        break missingId;
      }

      id = R.id.up_ps;
      TextView upPs = rootView.findViewById(id);
      if (upPs == null) {
        break missingId;
      }

      return new NotfUpLayoutBinding((LinearLayout) rootView, upAppName, upPb, upPs);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
