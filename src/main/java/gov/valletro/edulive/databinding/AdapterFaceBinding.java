/*
 * Wraps one inflated adapter_face layout: a LinearLayout root holding one required image,
 * specialAdapterIcon. Both inflate overloads end in bind, which either returns the binding or
 * throws naming special_adapter_icon when the image is missing.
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

public final class AdapterFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView specialAdapterIcon;

  private AdapterFaceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView specialAdapterIcon) {
    this.rootView = rootView;
    this.specialAdapterIcon = specialAdapterIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the face item itself; with true, inflate
    // would return parent instead and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.adapter_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFaceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The lookup searches rootView and its descendants, so the icon may sit at any depth in the
      // layout.
      id = R.id.special_adapter_icon;
      ImageView specialAdapterIcon = rootView.findViewById(id);
      if (specialAdapterIcon == null) {
        break missingId;
      }

      return new AdapterFaceBinding((LinearLayout) rootView, specialAdapterIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
