/*
 * Binds the views of the activity_face_match layout: the tip text, the user_face LinearLayout and
 * the view_finder PreviewView. The inflate methods create the tree and call bind, which finds the
 * three views by id in field order and builds the binding, or throws naming the first missing id.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

/**
 * 人脸识别
 */
public final class ActivityFaceMatchBinding implements ViewBinding {
  /**
   * Root of the layout, a LinearLayout like userFace; getRoot returns it and bind casts its
   * argument to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 人脸检测提示信息
   */
  @NonNull
  public final TextView tip;

  /**
   * 人脸取样展示区
   */
  @NonNull
  public final LinearLayout userFace;

  /**
   * 手机摄像头区
   */
  @NonNull
  public final PreviewView viewFinder;

  private ActivityFaceMatchBinding(@NonNull LinearLayout rootView, @NonNull TextView tip,
      @NonNull LinearLayout userFace, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.tip = tip;
    this.userFace = userFace;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root, which bind needs; the parent, when
    // given, is still used for layout params.
    View root = inflater.inflate(R.layout.activity_face_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceMatchBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.user_face;
      LinearLayout userFace = rootView.findViewById(id);
      if (userFace == null) {
        break missingId;
      }

      // Looked up last, so if tip or user_face is also missing, the error names that id instead.
      id = R.id.view_finder;
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityFaceMatchBinding((LinearLayout) rootView, tip, userFace, viewFinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
