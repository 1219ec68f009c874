/*
 * Gives typed access to four TextViews in the adapter_xsph layout. inflate builds the tree and
 * delegates to bind, which resolves xsph_adapter_dwxs, xsph_adapter_px, xsph_adapter_tip and
 * xsph_adapter_title in that order. The holder is returned only when all are found; otherwise bind
 * throws naming the first missing id.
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

public final class AdapterXsphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four fields share the type TextView, so swapping ids in the layout would not fail bind;
   * only a missing id or a non-TextView does.
   */
  @NonNull
  public final TextView xsphAdapterDwxs;

  @NonNull
  public final TextView xsphAdapterPx;

  @NonNull
  public final TextView xsphAdapterTip;

  @NonNull
  public final TextView xsphAdapterTitle;

  private AdapterXsphBinding(@NonNull LinearLayout rootView, @NonNull TextView xsphAdapterDwxs,
      @NonNull TextView xsphAdapterPx, @NonNull TextView xsphAdapterTip,
      @NonNull TextView xsphAdapterTitle) {
    this.rootView = rootView;
    this.xsphAdapterDwxs = xsphAdapterDwxs;
    this.xsphAdapterPx = xsphAdapterPx;
    this.xsphAdapterTip = xsphAdapterTip;
    this.xsphAdapterTitle = xsphAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterXsphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterXsphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, shapes the root's layout params without attaching it; attaching is left to
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_xsph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterXsphBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.xsph_adapter_dwxs;
      // The found view is cast to TextView on assignment; another class under this id throws
      // ClassCastException rather than the missing-view error.
      TextView xsphAdapterDwxs = rootView.findViewById(id);
      if (xsphAdapterDwxs == null) {
        break missingId;
      }

      id = R.id.xsph_adapter_px;
      TextView xsphAdapterPx = rootView.findViewById(id);
      if (xsphAdapterPx == null) {
        break missingId;
      }

      id = R.id.xsph_adapter_tip;
      TextView xsphAdapterTip = rootView.findViewById(id);
      if (xsphAdapterTip == null) {
        break missingId;
      }

      id = R.id.xsph_adapter_title;
      TextView xsphAdapterTitle = rootView.findViewById(id);
      if (xsphAdapterTitle == null) {
        break missingId;
      }

      return new AdapterXsphBinding((LinearLayout) rootView, xsphAdapterDwxs, xsphAdapterPx,
          xsphAdapterTip, xsphAdapterTitle);
    }
    // When, say, both tip and title are missing, id still holds xsph_adapter_tip, so only that
    // name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
