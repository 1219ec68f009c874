/*
 * Gives typed access to the adapter_course_plan_list layout, whose root is a CardView holding two
 * TextViews and an ImageView. inflate builds the tree and hands it to bind. bind finds
 * course_title, date_time and learn_mode by id and either returns a binding with all three set or
 * throws naming the first one it could not find.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterCoursePlanListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView learnMode;

  private AdapterCoursePlanListBinding(@NonNull CardView rootView,
      @NonNull TextView courseTitle, @NonNull TextView dateTime, @NonNull ImageView learnMode) {
    this.rootView = rootView;
    this.courseTitle = courseTitle;
    this.dateTime = dateTime;
    this.learnMode = learnMode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView root, the same object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static AdapterCoursePlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCoursePlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_course_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCoursePlanListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.course_title;
      TextView courseTitle = rootView.findViewById(id);
      if (courseTitle == null) {
        break missingId;
      }

      // date_time is also an id in the plan header layout; findViewById only searches rootView and
      // its descendants, so each binding finds its own view.
      id = R.id.date_time;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.learn_mode;
      ImageView learnMode = rootView.findViewById(id);
      if (learnMode == null) {
        break missingId;
      }

      // bind needs the given root to be a CardView; a tree with another top view passes every
      // lookup and then fails on this cast with ClassCastException.
      return new AdapterCoursePlanListBinding((CardView) rootView, courseTitle, dateTime, learnMode
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
