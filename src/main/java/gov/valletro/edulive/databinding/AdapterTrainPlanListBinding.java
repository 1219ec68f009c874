/*
 * Binds the adapter_train_plan_list layout, a CardView holding two text views, info and title.
 * inflate creates the tree and bind fetches both children by id. It returns a holder only when
 * both exist and otherwise throws with the missing view's resource name.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterTrainPlanListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as CardView rather than View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView title;

  private AdapterTrainPlanListBinding(@NonNull CardView rootView, @NonNull TextView info,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.info = info;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTrainPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTrainPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToParent is false in this call.
    View root = inflater.inflate(R.layout.adapter_train_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTrainPlanListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // info is checked before title, so if both are missing the message names info.
      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a CardView root.
      return new AdapterTrainPlanListBinding((CardView) rootView, info, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
