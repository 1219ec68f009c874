/*
 * Holds typed references to the ten views of the activity_study_plan_sign layout under a
 * LinearLayout root, among them a CameraX PreviewView, an ImageView, a FrameLayout and a nested
 * LinearLayout. Instances come from inflate, which builds the tree and defers to bind, or from
 * bind called on an existing tree. bind looks up each id in declaration order and constructs the
 * object only when all ten are present; otherwise it throws with the first missing id's resource
 * name.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivityStudyPlanSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BiaoTi;

  @NonNull
  public final TextView SignSuccess;

  @NonNull
  public final Button complete;

  @NonNull
  public final ImageView ewm;

  @NonNull
  public final TextView faceMess;

  @NonNull
  public final Button showFaceBox;

  @NonNull
  public final TextView successList;

  /**
   * A nested LinearLayout found under the id user_face; it is separate from rootView even though
   * both share the same class.
   */
  @NonNull
  public final LinearLayout userFace;

  @NonNull
  public final FrameLayout videoBox;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityStudyPlanSignBinding(@NonNull LinearLayout rootView, @NonNull TextView BiaoTi,
      @NonNull TextView SignSuccess, @NonNull Button complete, @NonNull ImageView ewm,
      @NonNull TextView faceMess, @NonNull Button showFaceBox, @NonNull TextView successList,
      @NonNull LinearLayout userFace, @NonNull FrameLayout videoBox,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.BiaoTi = BiaoTi;
    this.SignSuccess = SignSuccess;
    this.complete = complete;
    this.ewm = ewm;
    this.faceMess = faceMess;
    this.showFaceBox = showFaceBox;
    this.successList = successList;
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
  public static ActivityStudyPlanSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's own layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyPlanSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so bind sees the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_study_plan_sign, parent, false);
    // Attaching requires a non-null parent, or addView throws NullPointerException; because this
    // runs before bind, a binding failure still leaves the root added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyPlanSignBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Ten lookups run from BiaoTi through viewFinder; if only SignSuccess is absent, the second
    // lookup breaks out and the remaining eight are never tried.
    missingId: {
      id = R.id.BiaoTi;
      TextView BiaoTi = rootView.findViewById(id);
      if (BiaoTi == null) {
        break missingId;
      }

      id = R.id.SignSuccess;
      TextView SignSuccess = rootView.findViewById(id);
      if (SignSuccess == null) {
        break missingId;
      }

      id = R.id.complete;
      Button complete = rootView.findViewById(id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.ewm;
      ImageView ewm = rootView.findViewById(id);
      if (ewm == null) {
        break missingId;
      }

      id = R.id.faceMess;
      TextView faceMess = rootView.findViewById(id);
      if (faceMess == null) {
        break missingId;
      }

      id = R.id.showFaceBox;
      Button showFaceBox = rootView.findViewById(id);
      if (showFaceBox == null) {
        break missingId;
      }

      id = R.id.successList;
      TextView successList = rootView.findViewById(id);
      if (successList == null) {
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
      // The assignment casts the found view to PreviewView, so any other class declared under
      // view_finder throws ClassCastException instead of reaching the missing-view path.
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityStudyPlanSignBinding((LinearLayout) rootView, BiaoTi, SignSuccess,
          complete, ewm, faceMess, showFaceBox, successList, userFace, videoBox, viewFinder);
    }
    // id still holds the value of the lookup that failed, so the message carries that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
