/*
 * Gives typed access to the adapter_dyjy_query_run layout: a LinearLayout root, also exposed as
 * linearlayout, plus an androidx GridLayout and a TextView. inflate builds the tree and calls
 * bind, which finds grid_layout and then textview by id and throws naming whichever is missing
 * first.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterDyjyQueryRunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the androidx GridLayout, not android.widget.GridLayout, so the layout must use the
   * androidx class for the id grid_layout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final TextView textview;

  private AdapterDyjyQueryRunBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout gridLayout, @NonNull LinearLayout linearlayout,
      @NonNull TextView textview) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.linearlayout = linearlayout;
    this.textview = textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDyjyQueryRunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDyjyQueryRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_dyjy_query_run, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDyjyQueryRunBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.grid_layout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      // linearlayout is the root cast to LinearLayout, so it exists whenever the root is a
      // LinearLayout and is never looked up by id.
      LinearLayout linearlayout = (LinearLayout) rootView;

      id = R.id.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      return new AdapterDyjyQueryRunBinding((LinearLayout) rootView, gridLayout, linearlayout,
          textview);
    }
    // id here is either R.id.grid_layout or R.id.textview, the only two lookups that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
