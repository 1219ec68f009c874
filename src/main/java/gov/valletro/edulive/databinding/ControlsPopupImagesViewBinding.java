/*
 * Typed view holder for the controls_popup_images_view layout: a close ImageButton, tip and title
 * TextViews and a ViewPager named vpContent under a LinearLayout root. Callers either inflate the
 * layout through one of the two inflate methods or pass an existing tree to bind. bind resolves
 * the four children in the order close, tip, title, vp_content and turns the first failed lookup
 * into an exception carrying the resource name.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import gov.valletro.edulive.R;

public final class ControlsPopupImagesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager vpContent;

  private ControlsPopupImagesViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton close, @NonNull TextView tip, @NonNull TextView title,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.close = close;
    this.tip = tip;
    this.title = title;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsPopupImagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsPopupImagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controls_popup_images_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsPopupImagesViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vp_content;
      // If a view with this id exists but is not a ViewPager, the implicit generic cast throws a
      // ClassCastException here instead of the missing-view error.
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      return new ControlsPopupImagesViewBinding((LinearLayout) rootView, close, tip, title,
          vpContent);
    }
    // Reached only through a break; id at this point is the last one assigned, which is the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
