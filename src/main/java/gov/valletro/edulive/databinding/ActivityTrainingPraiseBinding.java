/*
 * Wraps the activity_training_praise layout so callers reach its post button and XRecyclerView
 * list through typed fields rather than id lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each child, checks it for null and only then calls the private
 * constructor; it can also be used on a root inflated elsewhere.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

public final class ActivityTrainingPraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button post;

  @NonNull
  public final XRecyclerView recyclerView;

  private ActivityTrainingPraiseBinding(@NonNull LinearLayout rootView, @NonNull Button post,
      @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.post = post;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: parent only supplies layout params here, and the
    // flag below decides whether to add the root, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_training_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingPraiseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.post;
      Button post = rootView.findViewById(id);
      if (post == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root type fails this cast with
      // ClassCastException after both lookups have succeeded.
      return new ActivityTrainingPraiseBinding((LinearLayout) rootView, post, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
