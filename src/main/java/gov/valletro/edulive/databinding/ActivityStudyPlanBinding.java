/*
 * Binds activity_study_plan, whose root is a LinearLayout, to twenty-two typed child views. These
 * are five EditTexts, two Spinners, three TextViews, four NumberStep controls, a RadioGroup with
 * five RadioButtons, a Switch and a Button. inflate builds the tree from the layout and passes its
 * root to bind. bind looks up all twenty-two IDs in a fixed order and only then calls the private
 * constructor. Each found view is cast to its field's type, so a view with the right ID but the
 * wrong class fails with ClassCastException. A missing ID stops the lookups and throws a
 * NullPointerException naming it.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.NumberStep;

public final class ActivityStudyPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText BiaoTi;

  @NonNull
  public final Spinner JZLXtitleSelect;

  @NonNull
  public final TextView MyLsid;

  @NonNull
  public final TextView MyZhanDian;

  @NonNull
  public final NumberStep RenShu;

  @NonNull
  public final Spinner SHJZLXtitle;

  @NonNull
  public final NumberStep ShiChang;

  @NonNull
  public final EditText content;

  @NonNull
  public final NumberStep dyScx;

  @NonNull
  public final NumberStep dyYcs;

  @NonNull
  public final RadioGroup language;

  @NonNull
  public final RadioButton language1;

  @NonNull
  public final RadioButton language2;

  @NonNull
  public final RadioButton language3;

  @NonNull
  public final RadioButton language4;

  @NonNull
  public final RadioButton language5;

  @NonNull
  public final Switch midNigthStudy;

  @NonNull
  public final EditText position;

  @NonNull
  public final EditText recorder;

  @NonNull
  public final Button saveBut;

  @NonNull
  public final EditText speaker;

  @NonNull
  public final TextView speakerTxt;

  /**
   * Only bind calls this, passing its lookups in this parameter order. Parameters of the same type
   * sit side by side, such as the five RadioButtons or the four NumberSteps. Reordering them here
   * or in bind's call would still compile but would put views in the wrong fields.
   */
  private ActivityStudyPlanBinding(@NonNull LinearLayout rootView, @NonNull EditText BiaoTi,
      @NonNull Spinner JZLXtitleSelect, @NonNull TextView MyLsid, @NonNull TextView MyZhanDian,
      @NonNull NumberStep RenShu, @NonNull Spinner SHJZLXtitle, @NonNull NumberStep ShiChang,
      @NonNull EditText content, @NonNull NumberStep dyScx, @NonNull NumberStep dyYcs,
      @NonNull RadioGroup language, @NonNull RadioButton language1, @NonNull RadioButton language2,
      @NonNull RadioButton language3, @NonNull RadioButton language4, @NonNull RadioButton language5,
      @NonNull Switch midNigthStudy, @NonNull EditText position, @NonNull EditText recorder,
      @NonNull Button saveBut, @NonNull EditText speaker, @NonNull TextView speakerTxt) {
    this.rootView = rootView;
    this.BiaoTi = BiaoTi;
    this.JZLXtitleSelect = JZLXtitleSelect;
    this.MyLsid = MyLsid;
    this.MyZhanDian = MyZhanDian;
    this.RenShu = RenShu;
    this.SHJZLXtitle = SHJZLXtitle;
    this.ShiChang = ShiChang;
    this.content = content;
    this.dyScx = dyScx;
    this.dyYcs = dyYcs;
    this.language = language;
    this.language1 = language1;
    this.language2 = language2;
    this.language3 = language3;
    this.language4 = language4;
    this.language5 = language5;
    this.midNigthStudy = midNigthStudy;
    this.position = position;
    this.recorder = recorder;
    this.saveBut = saveBut;
    this.speaker = speaker;
    this.speakerTxt = speakerTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind casts to LinearLayout.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_study_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return throws ClassCastException. Lookups
   * search rootView and every descendant.
   */
  @NonNull
  public static ActivityStudyPlanBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each null result breaks out with id holding that view's ID. For example, if dy_ycs is
    // missing, nine views are found and then dropped, id equals R.id.dy_ycs, and the remaining
    // twelve are never looked up.
    missingId: {
      id = R.id.BiaoTi;
      EditText BiaoTi = rootView.findViewById(id);
      if (BiaoTi == null) {
        break missingId;
      }

      id = R.id.JZLXtitleSelect;
      Spinner JZLXtitleSelect = rootView.findViewById(id);
      if (JZLXtitleSelect == null) {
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

      // The view with this ID must be a NumberStep or a subclass. Any other view class here fails
      // with ClassCastException instead of the missing-ID error. The same holds for ShiChang,
      // dy_scx and dy_ycs.
      id = R.id.RenShu;
      NumberStep RenShu = rootView.findViewById(id);
      if (RenShu == null) {
        break missingId;
      }

      id = R.id.SHJZLXtitle;
      Spinner SHJZLXtitle = rootView.findViewById(id);
      if (SHJZLXtitle == null) {
        break missingId;
      }

      id = R.id.ShiChang;
      NumberStep ShiChang = rootView.findViewById(id);
      if (ShiChang == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dy_scx;
      NumberStep dyScx = rootView.findViewById(id);
      if (dyScx == null) {
        break missingId;
      }

      id = R.id.dy_ycs;
      NumberStep dyYcs = rootView.findViewById(id);
      if (dyYcs == null) {
        break missingId;
      }

      // The group and its five buttons are each looked up from rootView, not through the group. So
      // the buttons only need to sit somewhere in the tree with these IDs.
      id = R.id.language;
      RadioGroup language = rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language1;
      RadioButton language1 = rootView.findViewById(id);
      if (language1 == null) {
        break missingId;
      }

      id = R.id.language2;
      RadioButton language2 = rootView.findViewById(id);
      if (language2 == null) {
        break missingId;
      }

      id = R.id.language3;
      RadioButton language3 = rootView.findViewById(id);
      if (language3 == null) {
        break missingId;
      }

      id = R.id.language4;
      RadioButton language4 = rootView.findViewById(id);
      if (language4 == null) {
        break missingId;
      }

      id = R.id.language5;
      RadioButton language5 = rootView.findViewById(id);
      if (language5 == null) {
        break missingId;
      }

      id = R.id.midNigthStudy;
      Switch midNigthStudy = rootView.findViewById(id);
      if (midNigthStudy == null) {
        break missingId;
      }

      id = R.id.position;
      EditText position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.recorder;
      EditText recorder = rootView.findViewById(id);
      if (recorder == null) {
        break missingId;
      }

      id = R.id.saveBut;
      Button saveBut = rootView.findViewById(id);
      if (saveBut == null) {
        break missingId;
      }

      id = R.id.speaker;
      EditText speaker = rootView.findViewById(id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.speaker_txt;
      TextView speakerTxt = rootView.findViewById(id);
      if (speakerTxt == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null views.
      return new ActivityStudyPlanBinding((LinearLayout) rootView, BiaoTi, JZLXtitleSelect, MyLsid,
          MyZhanDian, RenShu, SHJZLXtitle, ShiChang, content, dyScx, dyYcs, language, language1,
          language2, language3, language4, language5, midNigthStudy, position, recorder, saveBut,
          speaker, speakerTxt);
    }
    // Only the first missing ID is reported. If both speaker and speaker_txt are absent, the
    // message names speaker alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
