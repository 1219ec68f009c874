/*
 * Holds typed references to the views of the adapter_special_grid layout: a progress bar, an icon
 * and three text views. Callers either inflate the layout, which hands the new root to bind, or
 * pass an existing root to bind directly. bind looks up each child by id and builds the holder
 * only when all five are found; otherwise it throws.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterSpecialGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView specialAdapterIcon;

  @NonNull
  public final TextView specialAdapterInfo;

  @NonNull
  public final TextView specialAdapterTip;

  @NonNull
  public final TextView specialAdapterTitle;

  private AdapterSpecialGridBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ImageView specialAdapterIcon,
      @NonNull TextView specialAdapterInfo, @NonNull TextView specialAdapterTip,
      @NonNull TextView specialAdapterTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.specialAdapterIcon = specialAdapterIcon;
    this.specialAdapterInfo = specialAdapterInfo;
    this.specialAdapterTip = specialAdapterTip;
    this.specialAdapterTitle = specialAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSpecialGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand in the next step, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_special_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialGridBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.special_adapter_icon;
      ImageView specialAdapterIcon = rootView.findViewById(id);
      if (specialAdapterIcon == null) {
        break missingId;
      }

      id = R.id.special_adapter_info;
      TextView specialAdapterInfo = rootView.findViewById(id);
      if (specialAdapterInfo == null) {
        break missingId;
      }

      id = R.id.special_adapter_tip;
      TextView specialAdapterTip = rootView.findViewById(id);
      if (specialAdapterTip == null) {
        break missingId;
      }

      id = R.id.special_adapter_title;
      TextView specialAdapterTitle = rootView.findViewById(id);
      if (specialAdapterTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; the cast expects the layout's root to
      // be a LinearLayout.
      return new AdapterSpecialGridBinding((LinearLayout) rootView, progressBar, specialAdapterIcon,
          specialAdapterInfo, specialAdapterTip, specialAdapterTitle);
    }
    // Maps the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
