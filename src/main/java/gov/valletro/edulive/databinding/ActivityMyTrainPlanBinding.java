/*
 * Wraps the activity_my_train_plan layout so callers reach its nullData text view and its
 * XRecyclerView through typed fields. Both inflate overloads end in bind, which looks up the two
 * children once, in a fixed order, and fails with the resource name of the first one missing.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

public final class ActivityMyTrainPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nullData;

  @NonNull
  public final XRecyclerView recyclerView;

  private ActivityMyTrainPlanBinding(@NonNull LinearLayout rootView, @NonNull TextView nullData,
      @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.nullData = nullData;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTrainPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTrainPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only lends layout params and the call returns the layout
    // root rather than parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_my_train_plan, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTrainPlanBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nullData;
      TextView nullData = rootView.findViewById(id);
      if (nullData == null) {
        // If both views are absent, nullData is the one reported, since it is checked first.
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityMyTrainPlanBinding((LinearLayout) rootView, nullData, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
