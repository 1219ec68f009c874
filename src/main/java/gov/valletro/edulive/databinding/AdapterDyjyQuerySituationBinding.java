/*
 * Holds typed references to the views of one inflated adapter_dyjy_query_situation layout, so an
 * adapter can reach its grid, root row and label without repeated lookups. Both inflate overloads
 * end in bind, which finds each required child by id once and either returns a complete instance
 * or throws naming the first id it could not find.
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

public final class AdapterDyjyQuerySituationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final TextView textview;

  private AdapterDyjyQuerySituationBinding(@NonNull LinearLayout rootView,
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
  public static AdapterDyjyQuerySituationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDyjyQuerySituationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the new layout itself, not the parent,
    // which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.adapter_dyjy_query_situation, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDyjyQuerySituationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.grid_layout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      // The root itself serves as linearlayout, so both fields hold the same object and no lookup
      // can fail here.
      LinearLayout linearlayout = (LinearLayout) rootView;

      id = R.id.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      return new AdapterDyjyQuerySituationBinding((LinearLayout) rootView, gridLayout, linearlayout,
          textview);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
