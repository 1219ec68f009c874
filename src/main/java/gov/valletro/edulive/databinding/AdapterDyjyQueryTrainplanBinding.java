/*
 * Wraps one inflated adapter_dyjy_query_trainplan layout, giving typed access to its root row, a
 * MySpinner and a text view. inflate builds the view tree unattached and passes it to bind, which
 * checks the spinner first and the text view second, so when both are absent the exception names
 * spinner.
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

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MySpinner;

public final class AdapterDyjyQueryTrainplanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearlayout;

  /**
   * Typed as the app's MySpinner control, not a plain Spinner; the view under R.id.spinner must be
   * that class.
   */
  @NonNull
  public final MySpinner spinner;

  @NonNull
  public final TextView textview;

  private AdapterDyjyQueryTrainplanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearlayout, @NonNull MySpinner spinner, @NonNull TextView textview) {
    this.rootView = rootView;
    this.linearlayout = linearlayout;
    this.spinner = spinner;
    this.textview = textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDyjyQueryTrainplanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDyjyQueryTrainplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new layout for bind to cast; attaching is done
    // separately below when asked.
    View root = inflater.inflate(R.layout.adapter_dyjy_query_trainplan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDyjyQueryTrainplanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      LinearLayout linearlayout = (LinearLayout) rootView;

      id = R.id.spinner;
      // findViewById is generic, so a view of another class under this id throws
      // ClassCastException on assignment instead of taking the missing-id path.
      MySpinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      return new AdapterDyjyQueryTrainplanBinding((LinearLayout) rootView, linearlayout, spinner,
          textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
