/*
 * Wraps the layout_heads_up_notification layout, whose LinearLayout root is the only view it
 * exposes, since no child is looked up by id. inflate creates the tree and hands it to bind, which
 * checks for null and casts.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class LayoutHeadsUpNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutHeadsUpNotificationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadsUpNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadsUpNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_heads_up_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadsUpNotificationBinding bind(@NonNull View rootView) {
    // With no lookups, this null check is the only validation; a root that is not a LinearLayout
    // fails with ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutHeadsUpNotificationBinding((LinearLayout) rootView);
  }
}
