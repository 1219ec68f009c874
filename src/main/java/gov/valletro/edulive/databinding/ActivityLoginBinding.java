/*
 * Binds the activity_login layout, rooted in a LinearLayout, to its buttons, text fields, image
 * controls and labels. Either inflate overload builds the tree and calls bind. bind resolves
 * eleven children by ID in field order and breaks out of the labeled block on the first null, so
 * the thrown NullPointerException names only that first missing view. The container field is not
 * looked up; it is the root itself, so container and getRoot return the same object.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button biometricBtn;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnMsmCode;

  @NonNull
  public final ImageButton butQq;

  @NonNull
  public final ImageButton butWechat;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText loginName;

  @NonNull
  public final EditText loginPwd;

  @NonNull
  public final TextView mess;

  @NonNull
  public final ImageView pageClose;

  @NonNull
  public final Button register;

  @NonNull
  public final Button resetpassword;

  /**
   * Called only from bind once all eleven lookups have succeeded; rootView and container receive
   * the same view.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button biometricBtn,
      @NonNull Button btnLogin, @NonNull TextView btnMsmCode, @NonNull ImageButton butQq,
      @NonNull ImageButton butWechat, @NonNull LinearLayout container, @NonNull EditText loginName,
      @NonNull EditText loginPwd, @NonNull TextView mess, @NonNull ImageView pageClose,
      @NonNull Button register, @NonNull Button resetpassword) {
    this.rootView = rootView;
    this.biometricBtn = biometricBtn;
    this.btnLogin = btnLogin;
    this.btnMsmCode = btnMsmCode;
    this.butQq = butQq;
    this.butWechat = butWechat;
    this.container = container;
    this.loginName = loginName;
    this.loginPwd = loginPwd;
    this.mess = mess;
    this.pageClose = pageClose;
    this.register = register;
    this.resetpassword = resetpassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, though parent still lends layout params to
    // the root. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it names the lookup that failed.
    int id;
    missingId: {
      // Checks run in this order. For example, if btn_login and login_pwd are both absent, the
      // block breaks at btn_login and only that ID appears in the message.
      id = R.id.biometricBtn;
      Button biometricBtn = rootView.findViewById(id);
      if (biometricBtn == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_msm_code;
      TextView btnMsmCode = rootView.findViewById(id);
      if (btnMsmCode == null) {
        break missingId;
      }

      id = R.id.but_qq;
      ImageButton butQq = rootView.findViewById(id);
      if (butQq == null) {
        break missingId;
      }

      id = R.id.but_wechat;
      ImageButton butWechat = rootView.findViewById(id);
      if (butWechat == null) {
        break missingId;
      }

      // The root doubles as the container, so no ID is needed. This step can fail only through the
      // cast, which throws ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.login_name;
      EditText loginName = rootView.findViewById(id);
      if (loginName == null) {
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

      id = R.id.pageClose;
      ImageView pageClose = rootView.findViewById(id);
      if (pageClose == null) {
        break missingId;
      }

      id = R.id.register;
      Button register = rootView.findViewById(id);
      if (register == null) {
        break missingId;
      }

      id = R.id.resetpassword;
      Button resetpassword = rootView.findViewById(id);
      if (resetpassword == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object as container.
      return new ActivityLoginBinding((LinearLayout) rootView, biometricBtn, btnLogin, btnMsmCode,
          butQq, butWechat, container, loginName, loginPwd, mess, pageClose, register,
          resetpassword);
    }
    // getResourceName gives the package-qualified name, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
