/*
 * Wraps the activity_personal_learning_record layout, giving typed access to its nullData text
 * view and its XRecyclerView. Each instance is built only through bind, reached directly or after
 * inflate, and holds the same view objects for its lifetime since every field is final.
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

public final class ActivityPersonalLearningRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nullData;

  @NonNull
  public final XRecyclerView recyclerView;

  private ActivityPersonalLearningRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nullData, @NonNull XRecyclerView recyclerView) {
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
  public static ActivityPersonalLearningRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalLearningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_learning_record, parent, false);
    if (attachToParent) {
      // Called after inflation so that the tree handed to bind is the inflated root, not parent.
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalLearningRecordBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nullData;
      TextView nullData = rootView.findViewById(id);
      if (nullData == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type makes bind
      // throw ClassCastException.
      return new ActivityPersonalLearningRecordBinding((LinearLayout) rootView, nullData,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
