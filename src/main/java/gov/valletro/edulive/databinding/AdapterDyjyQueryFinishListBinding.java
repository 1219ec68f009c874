/*
 * Gives typed access to the adapter_dyjy_query_finish_list layout: a LinearLayout root and five
 * TextViews with ids name, wcl, wwc, ywc and zds. inflate builds the tree and calls bind, which
 * resolves the TextViews by id in that order and throws on the first missing one. The root is
 * exposed twice, through getRoot and through lLBox.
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

public final class AdapterDyjyQueryFinishListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView, not a child view.
   */
  @NonNull
  public final LinearLayout lLBox;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView wcl;

  @NonNull
  public final TextView wwc;

  @NonNull
  public final TextView ywc;

  @NonNull
  public final TextView zds;

  private AdapterDyjyQueryFinishListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lLBox, @NonNull TextView name, @NonNull TextView wcl,
      @NonNull TextView wwc, @NonNull TextView ywc, @NonNull TextView zds) {
    this.rootView = rootView;
    this.lLBox = lLBox;
    this.name = name;
    this.wcl = wcl;
    this.wwc = wwc;
    this.ywc = ywc;
    this.zds = zds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDyjyQueryFinishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDyjyQueryFinishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_dyjy_query_finish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDyjyQueryFinishListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // lLBox needs no lookup and cannot be missing, because it is the root itself cast to
      // LinearLayout; a root of another type throws ClassCastException here, before any id is
      // checked.
      LinearLayout lLBox = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.wcl;
      TextView wcl = rootView.findViewById(id);
      if (wcl == null) {
        break missingId;
      }

      id = R.id.wwc;
      TextView wwc = rootView.findViewById(id);
      if (wwc == null) {
        break missingId;
      }

      id = R.id.ywc;
      TextView ywc = rootView.findViewById(id);
      if (ywc == null) {
        break missingId;
      }

      // zds is the last check; when only zds is absent, id equals R.id.zds and the other four
      // lookups have already succeeded.
      id = R.id.zds;
      TextView zds = rootView.findViewById(id);
      if (zds == null) {
        break missingId;
      }

      return new AdapterDyjyQueryFinishListBinding((LinearLayout) rootView, lLBox, name, wcl, wwc,
          ywc, zds);
    }
    // Reached only by a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
