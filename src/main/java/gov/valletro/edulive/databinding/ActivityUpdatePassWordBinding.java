/*
 * Wraps the activity_update_pass_word layout, exposing three EditText inputs, three text views and
 * a save button as final fields. The inflate overloads build the tree and pass its root to bind.
 * bind looks up each view by id in field order and throws at the first one not found. Only when
 * all seven are present does the private constructor run, so no field of a built instance is null.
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

public final class ActivityUpdatePassWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView PwdTip;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText loginNpwd;

  @NonNull
  public final EditText loginNpwd2;

  @NonNull
  public final TextView loginNpwdTip;

  @NonNull
  public final EditText loginPwd;

  @NonNull
  public final TextView mess;

  private ActivityUpdatePassWordBinding(@NonNull LinearLayout rootView, @NonNull TextView PwdTip,
      @NonNull Button btnSave, @NonNull EditText loginNpwd, @NonNull EditText loginNpwd2,
      @NonNull TextView loginNpwdTip, @NonNull EditText loginPwd, @NonNull TextView mess) {
    this.rootView = rootView;
    this.PwdTip = PwdTip;
    this.btnSave = btnSave;
    this.loginNpwd = loginNpwd;
    this.loginNpwd2 = loginNpwd2;
    this.loginNpwdTip = loginNpwdTip;
    this.loginPwd = loginPwd;
    this.mess = mess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePassWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePassWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, if given, only supplies layout params,
    // and a true flag requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_update_pass_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePassWordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Order matters only for the message: PwdTip is tried first and mess last, so with both
    // login_pwd and mess absent the error names login_pwd.
    missingId: {
      id = R.id.PwdTip;
      TextView PwdTip = rootView.findViewById(id);
      if (PwdTip == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.login_npwd;
      EditText loginNpwd = rootView.findViewById(id);
      if (loginNpwd == null) {
        break missingId;
      }

      id = R.id.login_npwd2;
      EditText loginNpwd2 = rootView.findViewById(id);
      if (loginNpwd2 == null) {
        break missingId;
      }

      id = R.id.login_npwd_tip;
      TextView loginNpwdTip = rootView.findViewById(id);
      if (loginNpwdTip == null) {
        break missingId;
      }

      id = R.id.login_pwd;
      EditText loginPwd = rootView.findViewById(id);
      if (loginPwd == null) {
        break missingId;
      }

      id = R.id.mess;
      TextView mess = rootView.findViewById(id);
      if (mess == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException here instead
      // of the missing-view error.
      return new ActivityUpdatePassWordBinding((LinearLayout) rootView, PwdTip, btnSave, loginNpwd,
          loginNpwd2, loginNpwdTip, loginPwd, mess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
