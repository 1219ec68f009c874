/*
 * Binds the fragment_training layout, a LinearLayout root with nineteen child views made of text
 * views, buttons, image views, a ScrollView, a FrameLayout header box, a RecyclerView and the
 * custom GridViewX and TitleView controls. inflate creates the tree and passes it to bind, which
 * resolves the children by id in a fixed order and builds the binding only when every one was
 * found. The root itself is exposed twice, through getRoot() and through the pagebox field. A
 * missing child stops binding with a NullPointerException that names its id.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.GridViewX;
import gov.valletro.edulive.controls.TitleView;

public final class FragmentTrainingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridViewX GridView;

  @NonNull
  public final TextView classInfo;

  @NonNull
  public final Button classMate;

  @NonNull
  public final ScrollView defaultSv;

  @NonNull
  public final TextView errView;

  @NonNull
  public final FrameLayout headerBox;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView help1;

  @NonNull
  public final ImageView help2;

  /**
   * Same object as the root returned by getRoot(); it is never looked up by id.
   */
  @NonNull
  public final LinearLayout pagebox;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final RecyclerView trainingRvXsph;

  @NonNull
  public final Button trainingTopBut1;

  @NonNull
  public final Button trainingTopBut2;

  @NonNull
  public final TitleView trainingTzgg;

  @NonNull
  public final TitleView trainingXsph;

  @NonNull
  public final Button trainingXsphBut1;

  @NonNull
  public final Button trainingXsphBut2;

  @NonNull
  public final TextView zonghe;

  /**
   * Private, so instances come only from bind, where every argument has already passed its null
   * check; the argument order in bind must match this parameter list exactly.
   */
  private FragmentTrainingBinding(@NonNull LinearLayout rootView, @NonNull GridViewX GridView,
      @NonNull TextView classInfo, @NonNull Button classMate, @NonNull ScrollView defaultSv,
      @NonNull TextView errView, @NonNull FrameLayout headerBox, @NonNull TextView headerTitle,
      @NonNull ImageView help1, @NonNull ImageView help2, @NonNull LinearLayout pagebox,
      @NonNull TextView topTip, @NonNull TextView topTitle,
      @NonNull RecyclerView trainingRvXsph, @NonNull Button trainingTopBut1,
      @NonNull Button trainingTopBut2, @NonNull TitleView trainingTzgg,
      @NonNull TitleView trainingXsph, @NonNull Button trainingXsphBut1,
      @NonNull Button trainingXsphBut2, @NonNull TextView zonghe) {
    this.rootView = rootView;
    this.GridView = GridView;
    this.classInfo = classInfo;
    this.classMate = classMate;
    this.defaultSv = defaultSv;
    this.errView = errView;
    this.headerBox = headerBox;
    this.headerTitle = headerTitle;
    this.help1 = help1;
    this.help2 = help2;
    this.pagebox = pagebox;
    this.topTip = topTip;
    this.topTitle = topTitle;
    this.trainingRvXsph = trainingRvXsph;
    this.trainingTopBut1 = trainingTopBut1;
    this.trainingTopBut2 = trainingTopBut2;
    this.trainingTzgg = trainingTzgg;
    this.trainingXsph = trainingXsph;
    this.trainingXsphBut1 = trainingXsphBut1;
    this.trainingXsphBut2 = trainingXsphBut2;
    this.zonghe = zonghe;
  }

  /**
   * Returns the outer LinearLayout, the same instance held in pagebox.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the inflated root gets no layout params from a parent
   * and is never attached.
   */
  @NonNull
  public static FragmentTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a parent only supplies layout params; the view is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order below and stop at the first miss, so when several views are
      // absent only the earliest one in this sequence is reported.
      id = R.id.GridView;
      GridViewX GridView = rootView.findViewById(id);
      if (GridView == null) {
        break missingId;
      }

      id = R.id.class_info;
      TextView classInfo = rootView.findViewById(id);
      if (classInfo == null) {
        break missingId;
      }

      id = R.id.class_mate;
      Button classMate = rootView.findViewById(id);
      if (classMate == null) {
        break missingId;
      }

      id = R.id.default_sv;
      ScrollView defaultSv = rootView.findViewById(id);
      if (defaultSv == null) {
        break missingId;
      }

      id = R.id.errView;
      TextView errView = rootView.findViewById(id);
      if (errView == null) {
        break missingId;
      }

      id = R.id.header_box;
      FrameLayout headerBox = rootView.findViewById(id);
      if (headerBox == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.help1;
      ImageView help1 = rootView.findViewById(id);
      if (help1 == null) {
        break missingId;
      }

      id = R.id.help2;
      ImageView help2 = rootView.findViewById(id);
      if (help2 == null) {
        break missingId;
      }

      // pagebox is the root itself rather than a child found by id, so it needs no null check and
      // leaves id unchanged; if the root is not a LinearLayout this cast throws ClassCastException
      // before the remaining lookups run.
      LinearLayout pagebox = (LinearLayout) rootView;

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.training_rv_xsph;
      RecyclerView trainingRvXsph = rootView.findViewById(id);
      if (trainingRvXsph == null) {
        break missingId;
      }

      id = R.id.training_top_but1;
      Button trainingTopBut1 = rootView.findViewById(id);
      if (trainingTopBut1 == null) {
        break missingId;
      }

      id = R.id.training_top_but2;
      Button trainingTopBut2 = rootView.findViewById(id);
      if (trainingTopBut2 == null) {
        break missingId;
      }

      id = R.id.training_tzgg;
      TitleView trainingTzgg = rootView.findViewById(id);
      if (trainingTzgg == null) {
        break missingId;
      }

      id = R.id.training_xsph;
      TitleView trainingXsph = rootView.findViewById(id);
      if (trainingXsph == null) {
        break missingId;
      }

      id = R.id.training_xsph_but1;
      Button trainingXsphBut1 = rootView.findViewById(id);
      if (trainingXsphBut1 == null) {
        break missingId;
      }

      id = R.id.training_xsph_but2;
      Button trainingXsphBut2 = rootView.findViewById(id);
      if (trainingXsphBut2 == null) {
        break missingId;
      }

      id = R.id.zonghe;
      TextView zonghe = rootView.findViewById(id);
      if (zonghe == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and as pagebox, so the two fields hold
      // the same LinearLayout.
      return new FragmentTrainingBinding((LinearLayout) rootView, GridView, classInfo, classMate,
          defaultSv, errView, headerBox, headerTitle, help1, help2, pagebox, topTip, topTitle,
          trainingRvXsph, trainingTopBut1, trainingTopBut2, trainingTzgg, trainingXsph,
          trainingXsphBut1, trainingXsphBut2, zonghe);
    }
    // id holds the id whose lookup returned null; for example, when only zonghe is missing, every
    // earlier check passes and the message names the resource of zonghe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
