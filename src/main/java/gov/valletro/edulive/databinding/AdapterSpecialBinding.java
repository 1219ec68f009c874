/*
 * Binds the adapter_special layout: a LinearLayout root holding an ImageView and three TextViews.
 * The inflate overloads inflate the layout and call bind. bind looks up the four children by ID in
 * a fixed order and returns the binding only if all are present, otherwise throwing a
 * NullPointerException with the missing ID's name. The icon and title IDs are shared with
 * AdapterOnlinkpavilionBinding.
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

public final class AdapterSpecialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView specialAdapterIcon;

  @NonNull
  public final TextView specialAdapterInfo;

  @NonNull
  public final TextView specialAdapterTip;

  @NonNull
  public final TextView specialAdapterTitle;

  private AdapterSpecialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView specialAdapterIcon, @NonNull TextView specialAdapterInfo,
      @NonNull TextView specialAdapterTip, @NonNull TextView specialAdapterTitle) {
    this.rootView = rootView;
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
  public static AdapterSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root, and the parent only shapes layout
    // params.
    View root = inflater.inflate(R.layout.adapter_special, parent, false);
    if (attachToParent) {
      // attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialBinding bind(@NonNull View rootView) {
    int id;
    // The order is icon, info, tip, title. If special_adapter_info is the first null, the tip and
    // title lookups are skipped and info is reported.
    missingId: {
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

      // The cast happens only after all four lookups succeed.
      return new AdapterSpecialBinding((LinearLayout) rootView, specialAdapterIcon,
          specialAdapterInfo, specialAdapterTip, specialAdapterTitle);
    }
    // id holds the ID whose lookup returned null, because each step assigns it before calling
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
