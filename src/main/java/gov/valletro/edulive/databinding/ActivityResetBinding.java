/*
 * Wraps the inflated activity_reset layout, whose root is a LinearLayout, and exposes ten of its
 * child views as typed final fields so callers need not look them up again. Either inflate
 * overload builds the view tree and hands its root to bind. bind finds each child by ID in a fixed
 * order and calls the private constructor only after every lookup succeeds. bind can also be
 * called directly on a tree that already exists. If any required ID is absent, no binding is built
 * and a NullPointerException names that ID.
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

public final class ActivityResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView PwdTip;

  @NonNull
  public final TextView btnLoginCode;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText loginNpwd;

  @NonNull
  public final EditText loginNpwd2;

  @NonNull
  public final TextView loginNpwdTip;

  @NonNull
  public final EditText loginPhone;

  @NonNull
  public final TextView loginPhoneCk;

  @NonNull
  public final EditText loginYzm;

  @NonNull
  public final TextView mess;

  /**
   * Only bind calls this, so every field holds a non-null view that bind found in the same tree as
   * rootView.
   */
  private ActivityResetBinding(@NonNull LinearLayout rootView, @NonNull TextView PwdTip,
      @NonNull TextView btnLoginCode, @NonNull Button btnSave, @NonNull EditText loginNpwd,
      @NonNull EditText loginNpwd2, @NonNull TextView loginNpwdTip, @NonNull EditText loginPhone,
      @NonNull TextView loginPhoneCk, @NonNull EditText loginYzm, @NonNull TextView mess) {
    this.rootView = rootView;
    this.PwdTip = PwdTip;
    this.btnLoginCode = btnLoginCode;
    this.btnSave = btnSave;
    this.loginNpwd = loginNpwd;
    this.loginNpwd2 = loginNpwd2;
    this.loginNpwdTip = loginNpwdTip;
    this.loginPhone = loginPhone;
    this.loginPhoneCk = loginPhoneCk;
    this.loginYzm = loginYzm;
    this.mess = mess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes get no container to build layout
   * params from, and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return parent instead of the
    // layout root, and bind would get the wrong view. Attaching is done by hand below, so when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, including rootView itself. rootView
   * must be a LinearLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ActivityResetBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that view's ID; only
    // full success reaches the return inside it. For example, if login_npwd2 is absent, the four
    // views already found are dropped, id holds R.id.login_npwd2, and the later IDs are never
    // looked up.
    missingId: {
      id = R.id.PwdTip;
      TextView PwdTip = rootView.findViewById(id);
      if (PwdTip == null) {
        break missingId;
      }

      id = R.id.btn_login_code;
      TextView btnLoginCode = rootView.findViewById(id);
      if (btnLoginCode == null) {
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

      id = R.id.login_yzm;
      EditText loginYzm = rootView.findViewById(id);
      if (loginYzm == null) {
        break missingId;
      }

      id = R.id.mess;
      TextView mess = rootView.findViewById(id);
      if (mess == null) {
        break missingId;
      }

      return new ActivityResetBinding((LinearLayout) rootView, PwdTip, btnLoginCode, btnSave,
          loginNpwd, loginNpwd2, loginNpwdTip, loginPhone, loginPhoneCk, loginYzm, mess);
    }
    // getResourceName turns the int ID into its full "package:type/entry" name, so the message
    // ends with something like id/login_npwd2 rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
