/*
 * Binds the fragment_wo layout, whose root is a FrameLayout containing a HeadBox LinearLayout, a
 * facePhoto ImageView, the favorite, history and integral LinearLayouts, a realName TextView, a
 * toolbox RecyclerView and the woSet ImageButton. inflate creates the tree and bind resolves the
 * eight children by id in declaration order. The binding is built only when all eight are found;
 * the first missing id ends binding with a NullPointerException carrying its resource name.
 * Callers then use the public fields and getRoot() directly.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class FragmentWoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout HeadBox;

  @NonNull
  public final ImageView facePhoto;

  @NonNull
  public final LinearLayout favorite;

  @NonNull
  public final LinearLayout history;

  @NonNull
  public final LinearLayout integral;

  @NonNull
  public final TextView realName;

  @NonNull
  public final RecyclerView toolbox;

  @NonNull
  public final ImageButton woSet;

  /**
   * Private, so every instance comes from bind with all eight children already checked; the
   * argument order in bind must match these parameters.
   */
  private FragmentWoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout HeadBox,
      @NonNull ImageView facePhoto, @NonNull LinearLayout favorite,
      @NonNull LinearLayout history, @NonNull LinearLayout integral,
      @NonNull TextView realName, @NonNull RecyclerView toolbox, @NonNull ImageButton woSet) {
    this.rootView = rootView;
    this.HeadBox = HeadBox;
    this.facePhoto = facePhoto;
    this.favorite = favorite;
    this.history = history;
    this.integral = integral;
    this.realName = realName;
    this.toolbox = toolbox;
    this.woSet = woSet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only, since attachToRoot is false; addView below
    // runs only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run from HeadBox through wo_set; a root missing both history and toolbox reports
      // history, the earlier of the two.
      id = R.id.HeadBox;
      LinearLayout HeadBox = rootView.findViewById(id);
      if (HeadBox == null) {
        break missingId;
      }

      id = R.id.facePhoto;
      ImageView facePhoto = rootView.findViewById(id);
      if (facePhoto == null) {
        break missingId;
      }

      id = R.id.favorite;
      LinearLayout favorite = rootView.findViewById(id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.history;
      LinearLayout history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }

      id = R.id.integral;
      LinearLayout integral = rootView.findViewById(id);
      if (integral == null) {
        break missingId;
      }

      id = R.id.realName;
      TextView realName = rootView.findViewById(id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.toolbox;
      RecyclerView toolbox = rootView.findViewById(id);
      if (toolbox == null) {
        break missingId;
      }

      id = R.id.wo_set;
      ImageButton woSet = rootView.findViewById(id);
      if (woSet == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException here, only
      // after all eight children were found.
      return new FragmentWoBinding((FrameLayout) rootView, HeadBox, facePhoto, favorite, history,
          integral, realName, toolbox, woSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
