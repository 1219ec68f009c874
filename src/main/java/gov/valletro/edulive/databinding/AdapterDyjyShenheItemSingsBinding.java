/*
 * Wraps one inflated adapter_dyjy_shenhe_item_sings layout, exposing its image img and text view
 * xm under a LinearLayout root. inflate creates the tree and defers to bind, which resolves img
 * before xm; the first missing one stops the lookups and is the id named in the thrown exception.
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

public final class AdapterDyjyShenheItemSingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView xm;

  private AdapterDyjyShenheItemSingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView img, @NonNull TextView xm) {
    this.rootView = rootView;
    this.img = img;
    this.xm = xm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDyjyShenheItemSingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDyjyShenheItemSingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns this layout's root rather than parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.adapter_dyjy_shenhe_item_sings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDyjyShenheItemSingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // Only reached once img was found, so a missing xm is reported only when img exists.
      id = R.id.xm;
      TextView xm = rootView.findViewById(id);
      if (xm == null) {
        break missingId;
      }

      return new AdapterDyjyShenheItemSingsBinding((LinearLayout) rootView, img, xm);
    }
    // The message uses the full resource name from getResourceName, not the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
