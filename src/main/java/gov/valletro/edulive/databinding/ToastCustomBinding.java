/*
 * Gives typed access to a ConstraintLayout root with an ImageView and a TextView, each resolved
 * once by id. Both inflate overloads funnel into bind. The single-argument one passes no parent
 * and never attaches. The other inflates against the parent and can add the root to it. bind
 * succeeds only if both children are present.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ToastCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView toastCustomIv;

  @NonNull
  public final TextView toastCustomTv;

  private ToastCustomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView toastCustomIv,
      @NonNull TextView toastCustomTv) {
    this.rootView = rootView;
    this.toastCustomIv = toastCustomIv;
    this.toastCustomTv = toastCustomTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The image is looked up before the text, so when both are absent the error names
    // toast_custom_iv.
    missingId: {
      id = R.id.toast_custom_iv;
      ImageView toastCustomIv = rootView.findViewById(id);
      if (toastCustomIv == null) {
        break missingId;
      }

      id = R.id.toast_custom_tv;
      TextView toastCustomTv = rootView.findViewById(id);
      if (toastCustomTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast fails.
      return new ToastCustomBinding((ConstraintLayout) rootView, toastCustomIv, toastCustomTv);
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
