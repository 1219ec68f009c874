/*
 * Holds a LinearLayout root, a Banner from the com.youth.banner library and a title TextView, and
 * also exposes the root as layoutBanner. inflate creates the layout and delegates to bind. bind
 * finds the banner and the title by id and throws a NullPointerException naming the first missing
 * id.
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

import com.youth.banner.Banner;

import gov.valletro.edulive.R;

public final class VlayoutAdapterItemBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner homeBanner;

  @NonNull
  public final LinearLayout layoutBanner;

  @NonNull
  public final TextView tvBannerTitle;

  private VlayoutAdapterItemBannerBinding(@NonNull LinearLayout rootView,
      @NonNull Banner homeBanner, @NonNull LinearLayout layoutBanner,
      @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.homeBanner = homeBanner;
    this.layoutBanner = layoutBanner;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlayoutAdapterItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlayoutAdapterItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent only borrows its layout params; attaching is a separate step.
    View root = inflater.inflate(R.layout.vlayout_adapter_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlayoutAdapterItemBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.home_banner;
      Banner homeBanner = rootView.findViewById(id);
      if (homeBanner == null) {
        break missingId;
      }

      // layoutBanner is the root itself, not a child lookup. It needs no null check and has no id
      // to report, and layoutBanner and getRoot() return the same object. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutBanner = (LinearLayout) rootView;

      // The title is checked after the banner, so a layout missing both reports home_banner.
      id = R.id.tv_banner_title;
      TextView tvBannerTitle = rootView.findViewById(id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      return new VlayoutAdapterItemBannerBinding((LinearLayout) rootView, homeBanner, layoutBanner,
          tvBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
