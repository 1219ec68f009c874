/*
 * Binds the controls_number_step layout: add and minus Buttons plus a number TextView inside a
 * LinearLayout root. The inflate overloads produce the view tree and defer to bind, which checks
 * add, minus and number in that order and throws for the first one missing. The class sets no
 * listeners or text itself; that is left to the code holding the binding.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ControlsNumberStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final Button minus;

  @NonNull
  public final TextView number;

  private ControlsNumberStepBinding(@NonNull LinearLayout rootView, @NonNull Button add,
      @NonNull Button minus, @NonNull TextView number) {
    this.rootView = rootView;
    this.add = add;
    this.minus = minus;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsNumberStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsNumberStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controls_number_step, parent, false);
    // Attaching after inflation, rather than through the inflater, means the binding always wraps
    // this layout's root; with attachToParent true, a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsNumberStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add;
      Button add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.minus;
      Button minus = rootView.findViewById(id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      // All three views are confirmed non-null before construction, which is what lets the fields
      // carry @NonNull.
      return new ControlsNumberStepBinding((LinearLayout) rootView, add, minus, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
