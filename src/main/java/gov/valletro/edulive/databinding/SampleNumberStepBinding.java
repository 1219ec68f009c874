/*
 * Wraps an inflated FrameLayout that exposes no child views, so the holder only gives typed access
 * to the root. Inflating delegates to bind, which just checks and casts the root.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class SampleNumberStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SampleNumberStepBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleNumberStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleNumberStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sample_number_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleNumberStepBinding bind(@NonNull View rootView) {
    // Although the parameter is annotated NonNull, a null view is rejected here with a
    // NullPointerException naming the parameter, instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FrameLayout.
    return new SampleNumberStepBinding((FrameLayout) rootView);
  }
}
