/*
 * Wraps the activity_register layout, exposing one Button, three TextViews and five EditTexts as
 * final fields so calling code reads and updates the form without its own lookups. inflate builds
 * the tree and calls bind. bind looks the nine ids up one by one in a fixed order and stops at the
 * first absent view, reporting its resource name. A binding is returned only when all nine are
 * present, so none of its fields is ever null.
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnLoginCode;

  @NonNull
  public final EditText loginName;

  @NonNull
  public final TextView loginNpwdTip;

  @NonNull
  public final EditText loginPhone;

  @NonNull
  public final TextView loginPhoneCk;

  @NonNull
  public final EditText loginPwd;

  @NonNull
  public final EditText loginPwd2;

  @NonNull
  public final EditText loginYzm;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull TextView btnLoginCode, @NonNull EditText loginName, @NonNull TextView loginNpwdTip,
      @NonNull EditText loginPhone, @NonNull TextView loginPhoneCk, @NonNull EditText loginPwd,
      @NonNull EditText loginPwd2, @NonNull EditText loginYzm) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnLoginCode = btnLoginCode;
    this.loginName = loginName;
    this.loginNpwdTip = loginNpwdTip;
    this.loginPhone = loginPhone;
    this.loginPhoneCk = loginPhoneCk;
    this.loginPwd = loginPwd;
    this.loginPwd2 = loginPwd2;
    this.loginYzm = loginYzm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the method returns the layout root rather than parent, and parent
    // then only provides layout params.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_code;
      // The view with id btn_login_code is held as a TextView. If the layout defines it as some
      // other type, this assignment throws ClassCastException.
      TextView btnLoginCode = rootView.findViewById(id);
      if (btnLoginCode == null) {
        break missingId;
      }

      id = R.id.login_name;
      EditText loginName = rootView.findViewById(id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.login_npwd_tip;
      TextView loginNpwdTip = rootView.findViewById(id);
      if (loginNpwdTip == null) {
        break missingId;
      }

      id = R.id.login_phone;
      EditText loginPhone = rootView.findViewById(id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_phone_ck;
      TextView loginPhoneCk = rootView.findViewById(id);
      if (loginPhoneCk == null) {
        break missingId;
      }

      id = R.id.login_pwd;
      EditText loginPwd = rootView.findViewById(id);
      if (loginPwd == null) {
        break missingId;
      }

      id = R.id.login_pwd2;
      EditText loginPwd2 = rootView.findViewById(id);
      // login_pwd2 is checked separately from login_pwd. A layout missing both reports login_pwd,
      // as it is looked up first.
      if (loginPwd2 == null) {
        break missingId;
      }

      id = R.id.login_yzm;
      EditText loginYzm = rootView.findViewById(id);
      if (loginYzm == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((LinearLayout) rootView, btnLogin, btnLoginCode, loginName,
          loginNpwdTip, loginPhone, loginPhoneCk, loginPwd, loginPwd2, loginYzm);
    }
    // For example, a tree lacking only login_yzm passes the first eight checks and reaches here
    // with id equal to R.id.login_yzm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
