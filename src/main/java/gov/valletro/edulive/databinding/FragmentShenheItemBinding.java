/*
 * Binds the fragment_shenhe_item layout: a FrameLayout root plus twelve required children, namely
 * an EditText, three TextViews, a RadioGroup, three RadioButtons, three RecyclerViews and a
 * LinearLayout. Both inflate overloads end in bind, which looks up each child in field order and
 * passes all of them to the private constructor in one step. Lookups stop at the first absent id,
 * so only that one appears in the thrown NullPointerException. The binding holds only final
 * references and keeps no adapters, listeners or selection state.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class FragmentShenheItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText beizhu;

  @NonNull
  public final TextView eTips;

  @NonNull
  public final TextView info;

  @NonNull
  public final RadioGroup mRadioGroup;

  @NonNull
  public final RecyclerView photoRV;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RecyclerView singsRV;

  @NonNull
  public final TextView singsTV;

  @NonNull
  public final RecyclerView soundRV;

  @NonNull
  public final LinearLayout workbox;

  /**
   * Private; bind is the only caller and supplies all twelve children, already checked for null,
   * in the same order as the fields.
   */
  private FragmentShenheItemBinding(@NonNull FrameLayout rootView, @NonNull EditText beizhu,
      @NonNull TextView eTips, @NonNull TextView info, @NonNull RadioGroup mRadioGroup,
      @NonNull RecyclerView photoRV, @NonNull RadioButton radio1, @NonNull RadioButton radio2,
      @NonNull RadioButton radio3, @NonNull RecyclerView singsRV, @NonNull TextView singsTV,
      @NonNull RecyclerView soundRV, @NonNull LinearLayout workbox) {
    this.rootView = rootView;
    this.beizhu = beizhu;
    this.eTips = eTips;
    this.info = info;
    this.mRadioGroup = mRadioGroup;
    this.photoRV = photoRV;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.singsRV = singsRV;
    this.singsTV = singsTV;
    this.soundRV = soundRV;
    this.workbox = workbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShenheItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation, with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShenheItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is the layout root; when attachToParent is true,
    // the next lines add it to parent by hand.
    View root = inflater.inflate(R.layout.fragment_shenhe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShenheItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.beizhu;
      EditText beizhu = rootView.findViewById(id);
      if (beizhu == null) {
        break missingId;
      }

      id = R.id.eTips;
      TextView eTips = rootView.findViewById(id);
      if (eTips == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.mRadioGroup;
      // The RadioGroup and the three RadioButtons are looked up separately from the root, so bind
      // does not check that radio1 to radio3 sit inside mRadioGroup.
      RadioGroup mRadioGroup = rootView.findViewById(id);
      if (mRadioGroup == null) {
        break missingId;
      }

      id = R.id.photoRV;
      RecyclerView photoRV = rootView.findViewById(id);
      if (photoRV == null) {
        break missingId;
      }

      // These ids carry underscores, radio_1 to radio_3, while the matching fields are named
      // radio1 to radio3.
      id = R.id.radio_1;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio_2;
      RadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio_3;
      RadioButton radio3 = rootView.findViewById(id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.singsRV;
      RecyclerView singsRV = rootView.findViewById(id);
      if (singsRV == null) {
        break missingId;
      }

      id = R.id.singsTV;
      TextView singsTV = rootView.findViewById(id);
      if (singsTV == null) {
        break missingId;
      }

      id = R.id.soundRV;
      RecyclerView soundRV = rootView.findViewById(id);
      if (soundRV == null) {
        break missingId;
      }

      id = R.id.workbox;
      LinearLayout workbox = rootView.findViewById(id);
      if (workbox == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even after all
      // twelve lookups have passed.
      return new FragmentShenheItemBinding((FrameLayout) rootView, beizhu, eTips, info, mRadioGroup,
          photoRV, radio1, radio2, radio3, singsRV, singsTV, soundRV, workbox);
    }
    // For example, a layout with every child but soundRV and workbox reports soundRV, because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
