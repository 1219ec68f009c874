/*
 * Wraps one inflated adapter_dyjy_shenhe_item layout whose LinearLayout root holds a single
 * required image, itemImg. Either inflate overload reaches bind, which returns the binding or
 * throws naming itemImg when it is missing.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterDyjyShenheItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImg;

  private AdapterDyjyShenheItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImg) {
    this.rootView = rootView;
    this.itemImg = itemImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDyjyShenheItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no parent: inflates detached and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDyjyShenheItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_dyjy_shenhe_item, parent, false);
    if (attachToParent) {
      // Added after inflation rather than by inflate itself, so the root passed to bind below is
      // the item view, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDyjyShenheItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.itemImg;
      ImageView itemImg = rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      // The root is cast, not checked; a root of another type throws ClassCastException here.
      return new AdapterDyjyShenheItemBinding((LinearLayout) rootView, itemImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
