/*
 * Wraps the activity_user_course layout with typed access to its go_home button, headerTitle text
 * and XRecyclerView list. inflate builds the tree and hands the root to bind. bind resolves the
 * three views by id, throws naming the first one not found, and otherwise creates the immutable
 * holder.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

public final class ActivityUserCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final XRecyclerView list;

  private ActivityUserCourseBinding(@NonNull LinearLayout rootView, @NonNull ImageButton goHome,
      @NonNull TextView headerTitle, @NonNull XRecyclerView list) {
    this.rootView = rootView;
    this.goHome = goHome;
    this.headerTitle = headerTitle;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; with attachToParent true, parent must be
    // non-null since addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCourseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.go_home;
      ImageButton goHome = rootView.findViewById(id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.list;
      XRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Reached only when go_home, headerTitle and list were all found; the root must itself be a
      // LinearLayout for this cast to succeed.
      return new ActivityUserCourseBinding((LinearLayout) rootView, goHome, headerTitle, list);
    }
    // id holds the id of the failed lookup, e.g. the list id when only list is missing, and
    // getResourceName turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
