/*
 * Binds the activity_scan_code layout, whose root is a FrameLayout, to five typed fields, one of
 * them a CameraX PreviewView. inflate builds the tree and passes its root to bind. bind finds
 * box_layout, go_home, scan_line, user_face and view_finder in that order before calling the
 * private constructor. A missing ID ends the search and throws a NullPointerException naming it,
 * so a partial binding never exists.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivityScanCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout boxLayout;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final ImageView scanLine;

  @NonNull
  public final LinearLayout userFace;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so bind is the only way in and every field is a non-null view from rootView's tree.
   */
  private ActivityScanCodeBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout boxLayout, @NonNull ImageButton goHome, @NonNull ImageView scanLine,
      @NonNull LinearLayout userFace, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.boxLayout = boxLayout;
    this.goHome = goHome;
    this.scanLine = scanLine;
    this.userFace = userFace;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_scan_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast in the return throws ClassCastException. The
   * lookups cover rootView and all its descendants.
   */
  @NonNull
  public static ActivityScanCodeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.box_layout;
      RelativeLayout boxLayout = rootView.findViewById(id);
      if (boxLayout == null) {
        break missingId;
      }

      id = R.id.go_home;
      ImageButton goHome = rootView.findViewById(id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.scan_line;
      ImageView scanLine = rootView.findViewById(id);
      if (scanLine == null) {
        break missingId;
      }

      id = R.id.user_face;
      LinearLayout userFace = rootView.findViewById(id);
      if (userFace == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityScanCodeBinding((FrameLayout) rootView, boxLayout, goHome, scanLine,
          userFace, viewFinder);
    }
    // Reached only through a break, with id naming the first absent view. For example, if
    // view_finder is missing after the other four are found, the message names view_finder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
