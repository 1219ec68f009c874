/*
 * Wraps the activity_user_info_update layout, exposing an EditText, a LinearLayout, two text views
 * and two buttons as final typed fields. inflate builds the tree and passes the root to bind. bind
 * looks up each of the six views by id in field order, and the first null lookup aborts with an
 * exception naming that id. Only a complete set reaches the private constructor.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivityUserInfoUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText et;

  @NonNull
  public final LinearLayout etBox;

  @NonNull
  public final TextView mess;

  @NonNull
  public final Button saveBut;

  @NonNull
  public final Button selectBut;

  @NonNull
  public final TextView textView2;

  private ActivityUserInfoUpdateBinding(@NonNull LinearLayout rootView, @NonNull EditText et,
      @NonNull LinearLayout etBox, @NonNull TextView mess, @NonNull Button saveBut,
      @NonNull Button selectBut, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.et = et;
    this.etBox = etBox;
    this.mess = mess;
    this.saveBut = saveBut;
    this.selectBut = selectBut;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; adding it to a container is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so this method alone decides attachment; with attachToParent true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_info_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoUpdateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If etBox and saveBut are both missing, etBox is tried first and is the one reported.
    missingId: {
      id = R.id.et;
      EditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.etBox;
      LinearLayout etBox = rootView.findViewById(id);
      if (etBox == null) {
        break missingId;
      }

      id = R.id.mess;
      TextView mess = rootView.findViewById(id);
      if (mess == null) {
        break missingId;
      }

      id = R.id.saveBut;
      Button saveBut = rootView.findViewById(id);
      if (saveBut == null) {
        break missingId;
      }

      id = R.id.selectBut;
      Button selectBut = rootView.findViewById(id);
      if (selectBut == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new ActivityUserInfoUpdateBinding((LinearLayout) rootView, et, etBox, mess, saveBut,
          selectBut, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
