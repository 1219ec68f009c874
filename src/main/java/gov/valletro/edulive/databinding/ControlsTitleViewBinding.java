/*
 * Binds the controls_title_view layout, exposing two ImageViews, a tip TextView and a title
 * TextView found beneath a LinearLayout root. inflate turns the layout resource into views and
 * always routes the result through bind, so a binding object exists only when all four children
 * were found. bind looks them up in declaration order and reports the first absent one by its
 * resource name in a NullPointerException.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

/**
 * Instances come only from bind, since the constructor is private; each public field is final and
 * set once there.
 */
public final class ControlsTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView controlsTitleviewIcon;

  @NonNull
  public final ImageView controlsTitleviewIcon2;

  @NonNull
  public final TextView controlsTitleviewTip;

  @NonNull
  public final TextView controlsTitleviewTitle;

  private ControlsTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView controlsTitleviewIcon, @NonNull ImageView controlsTitleviewIcon2,
      @NonNull TextView controlsTitleviewTip, @NonNull TextView controlsTitleviewTitle) {
    this.rootView = rootView;
    this.controlsTitleviewIcon = controlsTitleviewIcon;
    this.controlsTitleviewIcon2 = controlsTitleviewIcon2;
    this.controlsTitleviewTip = controlsTitleviewTip;
    this.controlsTitleviewTitle = controlsTitleviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout parameters and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controls_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsTitleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.controls_titleview_icon;
      ImageView controlsTitleviewIcon = rootView.findViewById(id);
      if (controlsTitleviewIcon == null) {
        break missingId;
      }

      // controls_titleview_icon2 is a separate id from controls_titleview_icon; both must be
      // present, and if both are absent only the first is named in the message.
      id = R.id.controls_titleview_icon2;
      ImageView controlsTitleviewIcon2 = rootView.findViewById(id);
      if (controlsTitleviewIcon2 == null) {
        break missingId;
      }

      id = R.id.controls_titleview_tip;
      TextView controlsTitleviewTip = rootView.findViewById(id);
      if (controlsTitleviewTip == null) {
        break missingId;
      }

      id = R.id.controls_titleview_title;
      TextView controlsTitleviewTitle = rootView.findViewById(id);
      if (controlsTitleviewTitle == null) {
        break missingId;
      }

      return new ControlsTitleViewBinding((LinearLayout) rootView, controlsTitleviewIcon,
          controlsTitleviewIcon2, controlsTitleviewTip, controlsTitleviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
