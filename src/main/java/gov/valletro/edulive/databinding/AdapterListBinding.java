/*
 * Holds direct references to the six children of the adapter_list layout, three ImageViews and
 * three TextViews, under a LinearLayout root. inflate creates the tree and defers to bind. bind
 * looks up each child by ID, builds the binding only when all of them are found, and otherwise
 * throws a NullPointerException naming the first missing ID. Code that already has an inflated
 * view can call bind on its own.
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

public final class AdapterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listAdapterIcon;

  @NonNull
  public final ImageView listAdapterImage;

  @NonNull
  public final TextView listAdapterInfo;

  @NonNull
  public final ImageView listAdapterMore;

  @NonNull
  public final TextView listAdapterTip;

  @NonNull
  public final TextView listAdapterTitle;

  private AdapterListBinding(@NonNull LinearLayout rootView, @NonNull ImageView listAdapterIcon,
      @NonNull ImageView listAdapterImage, @NonNull TextView listAdapterInfo,
      @NonNull ImageView listAdapterMore, @NonNull TextView listAdapterTip,
      @NonNull TextView listAdapterTitle) {
    this.rootView = rootView;
    this.listAdapterIcon = listAdapterIcon;
    this.listAdapterImage = listAdapterImage;
    this.listAdapterInfo = listAdapterInfo;
    this.listAdapterMore = listAdapterMore;
    this.listAdapterTip = listAdapterTip;
    this.listAdapterTitle = listAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the manual addView below keeps the returned
    // view equal to the layout root.
    View root = inflater.inflate(R.layout.adapter_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first null. If list_adapter_icon is absent, the other five IDs are
    // never searched, and the error names list_adapter_icon.
    missingId: {
      id = R.id.list_adapter_icon;
      ImageView listAdapterIcon = rootView.findViewById(id);
      if (listAdapterIcon == null) {
        break missingId;
      }

      id = R.id.list_adapter_image;
      ImageView listAdapterImage = rootView.findViewById(id);
      if (listAdapterImage == null) {
        break missingId;
      }

      id = R.id.list_adapter_info;
      TextView listAdapterInfo = rootView.findViewById(id);
      if (listAdapterInfo == null) {
        break missingId;
      }

      id = R.id.list_adapter_more;
      ImageView listAdapterMore = rootView.findViewById(id);
      if (listAdapterMore == null) {
        break missingId;
      }

      id = R.id.list_adapter_tip;
      TextView listAdapterTip = rootView.findViewById(id);
      if (listAdapterTip == null) {
        break missingId;
      }

      id = R.id.list_adapter_title;
      TextView listAdapterTitle = rootView.findViewById(id);
      if (listAdapterTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root of the wrong type with a
      // missing child therefore reports the missing ID rather than a ClassCastException.
      return new AdapterListBinding((LinearLayout) rootView, listAdapterIcon, listAdapterImage,
          listAdapterInfo, listAdapterMore, listAdapterTip, listAdapterTitle);
    }
    // Only reached through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
