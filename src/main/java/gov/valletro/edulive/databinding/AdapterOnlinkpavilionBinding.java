/*
 * Binds the adapter_onlinkpavilion layout: an ImageView and a TextView under a LinearLayout root.
 * Both inflate overloads inflate and delegate to bind. bind finds the two children by ID and
 * throws a NullPointerException naming the first one missing. The IDs are the same special_adapter
 * ones that AdapterSpecialBinding searches, so this layout has to keep those IDs for bind to
 * succeed.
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

public final class AdapterOnlinkpavilionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView specialAdapterIcon;

  @NonNull
  public final TextView specialAdapterTitle;

  private AdapterOnlinkpavilionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView specialAdapterIcon, @NonNull TextView specialAdapterTitle) {
    this.rootView = rootView;
    this.specialAdapterIcon = specialAdapterIcon;
    this.specialAdapterTitle = specialAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOnlinkpavilionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOnlinkpavilionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root even when a parent is given.
    View root = inflater.inflate(R.layout.adapter_onlinkpavilion, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOnlinkpavilionBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up before the title; if both are absent, special_adapter_icon is the one
    // reported.
    missingId: {
      id = R.id.special_adapter_icon;
      ImageView specialAdapterIcon = rootView.findViewById(id);
      if (specialAdapterIcon == null) {
        break missingId;
      }

      id = R.id.special_adapter_title;
      TextView specialAdapterTitle = rootView.findViewById(id);
      if (specialAdapterTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new AdapterOnlinkpavilionBinding((LinearLayout) rootView, specialAdapterIcon,
          specialAdapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
