/*
 * Gives typed access to the adapter_dyjy_query_px_list layout: a LinearLayout root, exposed again
 * as lLBox, and six TextViews with ids biaoti, canxue, renshu, riqi, shichang and yingcanxue.
 * inflate builds the tree and calls bind, which checks the TextViews in that order. It returns a
 * binding only when all six are present and otherwise throws naming the first missing id.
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

public final class AdapterDyjyQueryPxListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView biaoti;

  @NonNull
  public final TextView canxue;

  /**
   * Refers to the root LinearLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout lLBox;

  @NonNull
  public final TextView renshu;

  @NonNull
  public final TextView riqi;

  @NonNull
  public final TextView shichang;

  @NonNull
  public final TextView yingcanxue;

  private AdapterDyjyQueryPxListBinding(@NonNull LinearLayout rootView, @NonNull TextView biaoti,
      @NonNull TextView canxue, @NonNull LinearLayout lLBox, @NonNull TextView renshu,
      @NonNull TextView riqi, @NonNull TextView shichang, @NonNull TextView yingcanxue) {
    this.rootView = rootView;
    this.biaoti = biaoti;
    this.canxue = canxue;
    this.lLBox = lLBox;
    this.renshu = renshu;
    this.riqi = riqi;
    this.shichang = shichang;
    this.yingcanxue = yingcanxue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDyjyQueryPxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDyjyQueryPxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_dyjy_query_px_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDyjyQueryPxListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With six lookups, a tree missing both riqi and yingcanxue reports only riqi, because the
    // break at riqi skips shichang and yingcanxue.
    missingId: {
      id = R.id.biaoti;
      TextView biaoti = rootView.findViewById(id);
      if (biaoti == null) {
        break missingId;
      }

      id = R.id.canxue;
      TextView canxue = rootView.findViewById(id);
      if (canxue == null) {
        break missingId;
      }

      // Placed between two lookups but involves no id, so id still holds R.id.canxue here; the
      // cast fails with ClassCastException for a root that is not a LinearLayout, after biaoti and
      // canxue were already found.
      LinearLayout lLBox = (LinearLayout) rootView;

      id = R.id.renshu;
      TextView renshu = rootView.findViewById(id);
      if (renshu == null) {
        break missingId;
      }

      id = R.id.riqi;
      TextView riqi = rootView.findViewById(id);
      if (riqi == null) {
        break missingId;
      }

      id = R.id.shichang;
      TextView shichang = rootView.findViewById(id);
      if (shichang == null) {
        break missingId;
      }

      id = R.id.yingcanxue;
      TextView yingcanxue = rootView.findViewById(id);
      if (yingcanxue == null) {
        break missingId;
      }

      // The constructor takes the views in alphabetical field order, with lLBox third.
      return new AdapterDyjyQueryPxListBinding((LinearLayout) rootView, biaoti, canxue, lLBox,
          renshu, riqi, shichang, yingcanxue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
