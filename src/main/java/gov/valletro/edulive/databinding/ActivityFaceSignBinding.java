/*
 * Holds the views of the activity_face_sign layout: the faceMess text, the user_face LinearLayout,
 * the videoBox FrameLayout and the view_finder PreviewView. The inflate methods build the tree and
 * pass its root to bind, which finds the four views by id in field order and builds the binding
 * through the private constructor, or throws NullPointerException naming the first id it could not
 * find.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

/**
 * Its fields are final and non-null once bind has returned.
 */
public final class ActivityFaceSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 人脸检测提示信息
   */
  @NonNull
  public final TextView faceMess;

  /**
   * 人脸取样展示区
   */
  @NonNull
  public final LinearLayout userFace;

  /**
   * Bound from R.id.videoBox; checked third in bind, after faceMess and user_face.
   */
  @NonNull
  public final FrameLayout videoBox;

  /**
   * 手机摄像头区
   */
  @NonNull
  public final PreviewView viewFinder;

  private ActivityFaceSignBinding(@NonNull LinearLayout rootView, @NonNull TextView faceMess,
      @NonNull LinearLayout userFace, @NonNull FrameLayout videoBox,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.faceMess = faceMess;
    this.userFace = userFace;
    this.videoBox = videoBox;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects; addView then
    // attaches it, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSignBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.faceMess;
      TextView faceMess = rootView.findViewById(id);
      if (faceMess == null) {
        break missingId;
      }

      id = R.id.user_face;
      LinearLayout userFace = rootView.findViewById(id);
      if (userFace == null) {
        break missingId;
      }

      id = R.id.videoBox;
      FrameLayout videoBox = rootView.findViewById(id);
      if (videoBox == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityFaceSignBinding((LinearLayout) rootView, faceMess, userFace, videoBox,
          viewFinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
