/*
 * Binds the fragment_shenhe layout: a LinearLayout root and seven required TextViews. inflate
 * always ends in bind, which fetches the TextViews in the order JZLXtitle, JieShu, KaiShi, biaoti,
 * fsUpdata, photos, zdName. The binding is built only when all seven are found, and the first
 * absent id in that order is reported as a NullPointerException with its resource name. Every
 * field is final; the child views are public, and the root is exposed through getRoot.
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

public final class FragmentShenheBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView JZLXtitle;

  @NonNull
  public final TextView JieShu;

  @NonNull
  public final TextView KaiShi;

  @NonNull
  public final TextView biaoti;

  @NonNull
  public final TextView fsUpdata;

  @NonNull
  public final TextView photos;

  @NonNull
  public final TextView zdName;

  /**
   * Private; only bind builds instances, so each TextView field is guaranteed non-null.
   */
  private FragmentShenheBinding(@NonNull LinearLayout rootView, @NonNull TextView JZLXtitle,
      @NonNull TextView JieShu, @NonNull TextView KaiShi, @NonNull TextView biaoti,
      @NonNull TextView fsUpdata, @NonNull TextView photos, @NonNull TextView zdName) {
    this.rootView = rootView;
    this.JZLXtitle = JZLXtitle;
    this.JieShu = JieShu;
    this.KaiShi = KaiShi;
    this.biaoti = biaoti;
    this.fsUpdata = fsUpdata;
    this.photos = photos;
    this.zdName = zdName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShenheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShenheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned and bound; the parent, when given,
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_shenhe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShenheBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.JZLXtitle;
      // Each lookup also enforces the type: a view with this id that is not a TextView throws
      // ClassCastException rather than the missing-view error.
      TextView JZLXtitle = rootView.findViewById(id);
      if (JZLXtitle == null) {
        break missingId;
      }

      id = R.id.JieShu;
      TextView JieShu = rootView.findViewById(id);
      if (JieShu == null) {
        break missingId;
      }

      id = R.id.KaiShi;
      TextView KaiShi = rootView.findViewById(id);
      if (KaiShi == null) {
        break missingId;
      }

      id = R.id.biaoti;
      TextView biaoti = rootView.findViewById(id);
      if (biaoti == null) {
        break missingId;
      }

      id = R.id.fsUpdata;
      TextView fsUpdata = rootView.findViewById(id);
      if (fsUpdata == null) {
        break missingId;
      }

      id = R.id.photos;
      // photos is bound as a TextView like the others, so any TextView subclass under this id also
      // passes.
      TextView photos = rootView.findViewById(id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.zdName;
      TextView zdName = rootView.findViewById(id);
      if (zdName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentShenheBinding((LinearLayout) rootView, JZLXtitle, JieShu, KaiShi, biaoti,
          fsUpdata, photos, zdName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
