/*
 * Binds the adapter_training_praise layout, a LinearLayout containing a radio group, four radio
 * buttons, an edit text and a text view, into a holder with one final field each. bind must find
 * all seven children by id and checks them in field order, so the first absent one is named in the
 * thrown NullPointerException. Each child is found by searching the root's whole subtree, whatever
 * its depth.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterTrainingPraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup RadioGroup1;

  @NonNull
  public final EditText e1;

  @NonNull
  public final RadioButton r1;

  @NonNull
  public final RadioButton r2;

  @NonNull
  public final RadioButton r3;

  @NonNull
  public final RadioButton r4;

  @NonNull
  public final TextView title;

  private AdapterTrainingPraiseBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup RadioGroup1, @NonNull EditText e1, @NonNull RadioButton r1,
      @NonNull RadioButton r2, @NonNull RadioButton r3, @NonNull RadioButton r4,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.RadioGroup1 = RadioGroup1;
    this.e1 = e1;
    this.r1 = r1;
    this.r2 = r2;
    this.r3 = r3;
    this.r4 = r4;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTrainingPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTrainingPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the new root, which bind needs; the parent, when
    // given, only shapes the layout params.
    View root = inflater.inflate(R.layout.adapter_training_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTrainingPraiseBinding bind(@NonNull View rootView) {
    int id;
    // Each of the seven lookups sets id first, so a break out of this block leaves the id of the
    // failing lookup.
    missingId: {
      id = R.id.RadioGroup1;
      RadioGroup RadioGroup1 = rootView.findViewById(id);
      if (RadioGroup1 == null) {
        break missingId;
      }

      id = R.id.e1;
      EditText e1 = rootView.findViewById(id);
      if (e1 == null) {
        break missingId;
      }

      id = R.id.r1;
      RadioButton r1 = rootView.findViewById(id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.r2;
      RadioButton r2 = rootView.findViewById(id);
      if (r2 == null) {
        break missingId;
      }

      id = R.id.r3;
      RadioButton r3 = rootView.findViewById(id);
      if (r3 == null) {
        break missingId;
      }

      id = R.id.r4;
      RadioButton r4 = rootView.findViewById(id);
      if (r4 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after the seven checks pass; the root must be a LinearLayout for the cast.
      return new AdapterTrainingPraiseBinding((LinearLayout) rootView, RadioGroup1, e1, r1, r2, r3,
          r4, title);
    }
    // For example, if r3 is absent, the lookups for RadioGroup1, e1, r1 and r2 have passed and id
    // holds R.id.r3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
