/*
 * Exposes the views of the activity_training_feel layout as final fields: a RichEditor, a
 * TextView, two Buttons and a nested LinearLayout under a LinearLayout root. inflate builds the
 * tree and hands it to bind. bind resolves the five ids in order and either returns a populated
 * binding or throws naming the first one that is absent.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

import jp.wasabeef.richeditor.RichEditor;

public final class ActivityTrainingFeelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RichEditor REditor;

  @NonNull
  public final TextView mess;

  @NonNull
  public final Button postBut;

  @NonNull
  public final LinearLayout saveBox;

  @NonNull
  public final Button saveBut;

  private ActivityTrainingFeelBinding(@NonNull LinearLayout rootView, @NonNull RichEditor REditor,
      @NonNull TextView mess, @NonNull Button postBut, @NonNull LinearLayout saveBox,
      @NonNull Button saveBut) {
    this.rootView = rootView;
    this.REditor = REditor;
    this.mess = mess;
    this.postBut = postBut;
    this.saveBox = saveBox;
    this.saveBut = saveBut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingFeelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, leaving the root's layout attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingFeelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so bind works on the layout root; a non-null parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.activity_training_feel, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or addView throws NullPointerException,
      // and the root is attached before bind can fail.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingFeelBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // REditor is looked up first, so a layout without the editor fails before any Button is
    // checked.
    missingId: {
      id = R.id.REditor;
      // The found view is cast to RichEditor on assignment; a different class under this id throws
      // ClassCastException rather than breaking out.
      RichEditor REditor = rootView.findViewById(id);
      if (REditor == null) {
        break missingId;
      }

      id = R.id.mess;
      TextView mess = rootView.findViewById(id);
      if (mess == null) {
        break missingId;
      }

      id = R.id.postBut;
      Button postBut = rootView.findViewById(id);
      if (postBut == null) {
        break missingId;
      }

      id = R.id.saveBox;
      LinearLayout saveBox = rootView.findViewById(id);
      if (saveBox == null) {
        break missingId;
      }

      id = R.id.saveBut;
      Button saveBut = rootView.findViewById(id);
      if (saveBut == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, after all five lookups have succeeded.
      return new ActivityTrainingFeelBinding((LinearLayout) rootView, REditor, mess, postBut,
          saveBox, saveBut);
    }
    // id still holds the failed lookup's value, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
