/*
 * Binds the adapter_train_plan_header layout, a LinearLayout with four text views and one image
 * view, into a holder of final fields. Both inflate overloads end in bind, which must find all
 * five children by id. The lookup order complete, departdw, facePhoto, plan, realName decides
 * which id is reported when several are absent.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterTrainPlanHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView complete;

  @NonNull
  public final TextView departdw;

  @NonNull
  public final ImageView facePhoto;

  @NonNull
  public final TextView plan;

  @NonNull
  public final TextView realName;

  private AdapterTrainPlanHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView complete, @NonNull TextView departdw, @NonNull ImageView facePhoto,
      @NonNull TextView plan, @NonNull TextView realName) {
    this.rootView = rootView;
    this.complete = complete;
    this.departdw = departdw;
    this.facePhoto = facePhoto;
    this.plan = plan;
    this.realName = realName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTrainPlanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets default layout params and stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTrainPlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_train_plan_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTrainPlanHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break skips the constructor call and jumps to the throw below, carrying the
    // id of the failed lookup.
    missingId: {
      id = R.id.complete;
      TextView complete = rootView.findViewById(id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.departdw;
      TextView departdw = rootView.findViewById(id);
      if (departdw == null) {
        break missingId;
      }

      id = R.id.facePhoto;
      // findViewById's generic result is assigned as an ImageView here, so a view with this id of
      // another type fails with a ClassCastException at this assignment, not through the
      // missing-id path.
      ImageView facePhoto = rootView.findViewById(id);
      if (facePhoto == null) {
        break missingId;
      }

      id = R.id.plan;
      TextView plan = rootView.findViewById(id);
      if (plan == null) {
        break missingId;
      }

      id = R.id.realName;
      TextView realName = rootView.findViewById(id);
      if (realName == null) {
        break missingId;
      }

      return new AdapterTrainPlanHeaderBinding((LinearLayout) rootView, complete, departdw,
          facePhoto, plan, realName);
    }
    // Only reached after a break; the resource name makes the message readable instead of a bare
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
