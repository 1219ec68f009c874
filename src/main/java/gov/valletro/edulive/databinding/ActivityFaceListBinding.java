/*
 * Gives typed access to the activity_face_list layout: the imgCapture button, the list
 * RecyclerView, a textView and the view_finder PreviewView from CameraX. The inflate methods
 * create the tree and pass its root to bind, which looks the four views up by id and builds the
 * binding, or throws naming the first id it could not find.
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
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

/**
 * Instances come from bind alone, because the constructor is private; the fields are final and set
 * once there.
 */
public final class ActivityFaceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button imgCapture;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textView;

  /**
   * Field name differs from its id: bind looks it up with R.id.view_finder.
   */
  @NonNull
  public final PreviewView viewFinder;

  private ActivityFaceListBinding(@NonNull LinearLayout rootView, @NonNull Button imgCapture,
      @NonNull RecyclerView list, @NonNull TextView textView, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.imgCapture = imgCapture;
    this.list = list;
    this.textView = textView;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself for bind; attachToParent true then adds
    // it with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceListBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.imgCapture;
      Button imgCapture = rootView.findViewById(id);
      if (imgCapture == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityFaceListBinding((LinearLayout) rootView, imgCapture, list, textView,
          viewFinder);
    }
    // Resolves the int id to its resource name so the message is readable, for example one ending
    // in id/view_finder when the preview is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
