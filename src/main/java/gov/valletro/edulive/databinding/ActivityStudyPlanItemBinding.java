/*
 * Binds the views of the activity_study_plan_item layout to typed final fields, so callers reach
 * them without repeating lookups. Callers get an instance either through inflate, which builds the
 * view tree and hands its root to bind, or by calling bind on a tree they already hold. bind
 * resolves the eighteen child ids in a fixed order. It then either passes every result to the
 * private constructor or throws an exception that names the first id it could not find.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivityStudyPlanItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as LinearLayout because bind casts the view it receives to
   * that class; getRoot returns it, and it is not one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BiaoTi;

  @NonNull
  public final ImageButton JP1;

  @NonNull
  public final ImageButton JP2;

  @NonNull
  public final ImageButton JP3;

  @NonNull
  public final TextView JZLXtitle;

  @NonNull
  public final TextView MyLsid;

  @NonNull
  public final TextView MyZhanDian;

  @NonNull
  public final ImageButton PS1;

  @NonNull
  public final ImageButton PS2;

  @NonNull
  public final ImageButton PS3;

  @NonNull
  public final TextView RenShu;

  @NonNull
  public final TextView ShiChang;

  @NonNull
  public final TextView dyScx;

  @NonNull
  public final TextView dyYcs;

  @NonNull
  public final TextView midNigthStudy;

  @NonNull
  public final TextView riqi;

  @NonNull
  public final Button selectBut;

  @NonNull
  public final Button updateBut;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found before calling this.
   */
  private ActivityStudyPlanItemBinding(@NonNull LinearLayout rootView, @NonNull TextView BiaoTi,
      @NonNull ImageButton JP1, @NonNull ImageButton JP2, @NonNull ImageButton JP3,
      @NonNull TextView JZLXtitle, @NonNull TextView MyLsid, @NonNull TextView MyZhanDian,
      @NonNull ImageButton PS1, @NonNull ImageButton PS2, @NonNull ImageButton PS3,
      @NonNull TextView RenShu, @NonNull TextView ShiChang, @NonNull TextView dyScx,
      @NonNull TextView dyYcs, @NonNull TextView midNigthStudy, @NonNull TextView riqi,
      @NonNull Button selectBut, @NonNull Button updateBut) {
    this.rootView = rootView;
    this.BiaoTi = BiaoTi;
    this.JP1 = JP1;
    this.JP2 = JP2;
    this.JP3 = JP3;
    this.JZLXtitle = JZLXtitle;
    this.MyLsid = MyLsid;
    this.MyZhanDian = MyZhanDian;
    this.PS1 = PS1;
    this.PS2 = PS2;
    this.PS3 = PS3;
    this.RenShu = RenShu;
    this.ShiChang = ShiChang;
    this.dyScx = dyScx;
    this.dyYcs = dyYcs;
    this.midNigthStudy = midNigthStudy;
    this.riqi = riqi;
    this.selectBut = selectBut;
    this.updateBut = updateBut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment so that bind works on the layout's own root; when a
    // parent is given, the inflater still uses it to build layout params for that root.
    View root = inflater.inflate(R.layout.activity_study_plan_item, parent, false);
    // A non-null parent is required whenever attachToParent is true, or addView throws
    // NullPointerException; the root is added before bind runs, so it stays attached even if
    // binding then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyPlanItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Lookups run in field declaration order, so if several ids are absent, only the earliest is
    // reported; for example, with both JP2 and riqi missing the message names JP2.
    missingId: {
      id = R.id.BiaoTi;
      // findViewById's result is cast to the declared type on assignment, so a view of another
      // class under this id throws ClassCastException rather than breaking out.
      TextView BiaoTi = rootView.findViewById(id);
      if (BiaoTi == null) {
        break missingId;
      }

      id = R.id.JP1;
      ImageButton JP1 = rootView.findViewById(id);
      if (JP1 == null) {
        break missingId;
      }

      id = R.id.JP2;
      ImageButton JP2 = rootView.findViewById(id);
      if (JP2 == null) {
        break missingId;
      }

      id = R.id.JP3;
      ImageButton JP3 = rootView.findViewById(id);
      if (JP3 == null) {
        break missingId;
      }

      id = R.id.JZLXtitle;
      TextView JZLXtitle = rootView.findViewById(id);
      if (JZLXtitle == null) {
        break missingId;
      }

      id = R.id.MyLsid;
      TextView MyLsid = rootView.findViewById(id);
      if (MyLsid == null) {
        break missingId;
      }

      id = R.id.MyZhanDian;
      TextView MyZhanDian = rootView.findViewById(id);
      if (MyZhanDian == null) {
        break missingId;
      }

      id = R.id.PS1;
      ImageButton PS1 = rootView.findViewById(id);
      if (PS1 == null) {
        break missingId;
      }

      id = R.id.PS2;
      ImageButton PS2 = rootView.findViewById(id);
      if (PS2 == null) {
        break missingId;
      }

      id = R.id.PS3;
      ImageButton PS3 = rootView.findViewById(id);
      if (PS3 == null) {
        break missingId;
      }

      id = R.id.RenShu;
      TextView RenShu = rootView.findViewById(id);
      if (RenShu == null) {
        break missingId;
      }

      id = R.id.ShiChang;
      TextView ShiChang = rootView.findViewById(id);
      if (ShiChang == null) {
        break missingId;
      }

      id = R.id.dy_scx;
      TextView dyScx = rootView.findViewById(id);
      if (dyScx == null) {
        break missingId;
      }

      id = R.id.dy_ycs;
      TextView dyYcs = rootView.findViewById(id);
      if (dyYcs == null) {
        break missingId;
      }

      id = R.id.midNigthStudy;
      TextView midNigthStudy = rootView.findViewById(id);
      if (midNigthStudy == null) {
        break missingId;
      }

      id = R.id.riqi;
      TextView riqi = rootView.findViewById(id);
      if (riqi == null) {
        break missingId;
      }

      id = R.id.selectBut;
      Button selectBut = rootView.findViewById(id);
      if (selectBut == null) {
        break missingId;
      }

      id = R.id.updateBut;
      Button updateBut = rootView.findViewById(id);
      if (updateBut == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all eighteen lookups succeed, and it throws
      // ClassCastException if the root is some other view type.
      return new ActivityStudyPlanItemBinding((LinearLayout) rootView, BiaoTi, JP1, JP2, JP3,
          JZLXtitle, MyLsid, MyZhanDian, PS1, PS2, PS3, RenShu, ShiChang, dyScx, dyYcs,
          midNigthStudy, riqi, selectBut, updateBut);
    }
    // Reached only through a break, so id still holds the lookup that returned null;
    // getResourceName turns it into the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout that lacks a required view at binding time instead of leaving
    // a null field to fail on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
