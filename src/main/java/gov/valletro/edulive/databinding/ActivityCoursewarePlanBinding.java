/*
 * Wraps the single RecyclerView of the activity_courseware_plan layout. The inflate methods create
 * the tree and pass its root to bind, which finds the list by id, casts the root to LinearLayout
 * and builds the binding, or throws NullPointerException naming recyclerView when it is absent.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

/**
 * 学习资料列表
 */
public final class ActivityCoursewarePlanBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot as the view to show; it is the same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 课程资料列表
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityCoursewarePlanBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoursewarePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursewarePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag here is the literal false, so the inflated root is returned; attaching
    // happens next with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_courseware_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursewarePlanBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityCoursewarePlanBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
