/*
 * Binds the activity_learn_rank layout, rooted in a LinearLayout, to two Buttons, an ImageButton,
 * a TextView and a RecyclerView. The inflate overloads build the tree and pass it to bind. bind
 * resolves the five children by ID in a fixed order and leaves the labeled block on the first
 * absent one. Only when all five are found does it call the private constructor, so every public
 * field is set and non-null.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivityLearnRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button courseTab1;

  @NonNull
  public final Button courseTab2;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityLearnRankBinding(@NonNull LinearLayout rootView, @NonNull Button courseTab1,
      @NonNull Button courseTab2, @NonNull ImageButton goHome, @NonNull TextView headerTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.courseTab1 = courseTab1;
    this.courseTab2 = courseTab2;
    this.goHome = goHome;
    this.headerTitle = headerTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. Attachment happens only through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_learn_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnRankBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it is the ID of the view that was not found.
    int id;
    missingId: {
      // Order decides which ID is reported. With course_tab1 present and course_tab2 absent, the
      // block breaks at the second lookup and the message names course_tab2, even if later views
      // are also absent.
      id = R.id.course_tab1;
      Button courseTab1 = rootView.findViewById(id);
      if (courseTab1 == null) {
        break missingId;
      }

      id = R.id.course_tab2;
      Button courseTab2 = rootView.findViewById(id);
      if (courseTab2 == null) {
        break missingId;
      }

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

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityLearnRankBinding((LinearLayout) rootView, courseTab1, courseTab2, goHome,
          headerTitle, recyclerView);
    }
    // Converts the ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
