/*
 * Wraps one inflated adapter_dyjy_shenhe_item_sound layout whose LinearLayout root contains one
 * required text view, sound. inflate hands the unattached tree to bind, which fails with
 * NullPointerException naming sound if that view is absent.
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

public final class AdapterDyjyShenheItemSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sound;

  private AdapterDyjyShenheItemSoundBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sound) {
    this.rootView = rootView;
    this.sound = sound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDyjyShenheItemSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout parameters declared on the XML root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDyjyShenheItemSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_dyjy_shenhe_item_sound, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDyjyShenheItemSoundBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.sound;
      TextView sound = rootView.findViewById(id);
      if (sound == null) {
        break missingId;
      }

      // Casting the root without a check means a layout with a non-LinearLayout root throws
      // ClassCastException here.
      return new AdapterDyjyShenheItemSoundBinding((LinearLayout) rootView, sound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
