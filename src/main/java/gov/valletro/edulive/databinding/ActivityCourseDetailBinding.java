/*
 * Binds the activity_course_detail layout to typed fields for 26 child views under a LinearLayout
 * root. These include buttons, text views, an EditText, a ProgressBar, an XRecyclerView, a
 * SwipeRefreshLayout, and five NiceImageView fields named usersN1 to usersN5. inflate builds the
 * view tree, optionally attaches it to a parent, and hands its root to bind. bind resolves every
 * child by id in a fixed order and builds the binding only when all 26 are found. The first
 * missing id aborts with a NullPointerException that carries that id's resource name, so a partly
 * filled binding never reaches callers.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.NiceImageView;

public final class ActivityCourseDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addUsercourse;

  @NonNull
  public final Button courseTab1;

  @NonNull
  public final Button courseTab2;

  @NonNull
  public final Button courseTest;

  @NonNull
  public final FrameLayout coursewaresBox;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout discussBox;

  @NonNull
  public final Button editButton;

  @NonNull
  public final EditText editSend;

  @NonNull
  public final Button favorite;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView participate;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView teacher;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalLength;

  @NonNull
  public final ProgressBar userCoursePb;

  @NonNull
  public final TextView userCourseTv;

  /**
   * usersN1 through usersN5 are filled from the ids users_n1 through users_n5, one for one, in
   * that numeric order.
   */
  @NonNull
  public final NiceImageView usersN1;

  @NonNull
  public final NiceImageView usersN2;

  @NonNull
  public final NiceImageView usersN3;

  @NonNull
  public final NiceImageView usersN4;

  @NonNull
  public final NiceImageView usersN5;

  /**
   * The constructor is private, so instances come only from bind, after all 26 lookups have
   * succeeded. Its parameter order must match the argument order used in bind.
   */
  private ActivityCourseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button addUsercourse, @NonNull Button courseTab1, @NonNull Button courseTab2,
      @NonNull Button courseTest, @NonNull FrameLayout coursewaresBox,
      @NonNull TextView description, @NonNull LinearLayout discussBox,
      @NonNull Button editButton, @NonNull EditText editSend, @NonNull Button favorite,
      @NonNull ImageButton goHome, @NonNull TextView headerTitle, @NonNull ImageView icon,
      @NonNull TextView participate, @NonNull XRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView teacher, @NonNull TextView title,
      @NonNull TextView totalLength, @NonNull ProgressBar userCoursePb,
      @NonNull TextView userCourseTv, @NonNull NiceImageView usersN1,
      @NonNull NiceImageView usersN2, @NonNull NiceImageView usersN3,
      @NonNull NiceImageView usersN4, @NonNull NiceImageView usersN5) {
    this.rootView = rootView;
    this.addUsercourse = addUsercourse;
    this.courseTab1 = courseTab1;
    this.courseTab2 = courseTab2;
    this.courseTest = courseTest;
    this.coursewaresBox = coursewaresBox;
    this.description = description;
    this.discussBox = discussBox;
    this.editButton = editButton;
    this.editSend = editSend;
    this.favorite = favorite;
    this.goHome = goHome;
    this.headerTitle = headerTitle;
    this.icon = icon;
    this.participate = participate;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.teacher = teacher;
    this.title = title;
    this.totalLength = totalLength;
    this.userCoursePb = userCoursePb;
    this.userCourseTv = userCourseTv;
    this.usersN1 = usersN1;
    this.usersN2 = usersN2;
    this.usersN3 = usersN3;
    this.usersN4 = usersN4;
    this.usersN5 = usersN5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This returns the same LinearLayout that bind was given, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent and without attaching, so the caller must add getRoot()
    // to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters; the inflater is always told
    // not to attach.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    // addView runs only when attachToParent is true, and then parent must be non-null or the call
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below follows the same pattern: set id, search the tree, and break out of this
    // block if the result is null. id therefore always names the view that was not found.
    missingId: {
      id = R.id.add_usercourse;
      // findViewById searches rootView and its descendants; the result's type is checked on
      // assignment, so a view with this id but another type throws ClassCastException.
      Button addUsercourse = rootView.findViewById(id);
      if (addUsercourse == null) {
        break missingId;
      }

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

      id = R.id.course_test;
      Button courseTest = rootView.findViewById(id);
      if (courseTest == null) {
        break missingId;
      }

      id = R.id.coursewares_box;
      FrameLayout coursewaresBox = rootView.findViewById(id);
      if (coursewaresBox == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.discuss_box;
      LinearLayout discussBox = rootView.findViewById(id);
      if (discussBox == null) {
        break missingId;
      }

      id = R.id.edit_button;
      Button editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_send;
      EditText editSend = rootView.findViewById(id);
      if (editSend == null) {
        break missingId;
      }

      id = R.id.favorite;
      Button favorite = rootView.findViewById(id);
      if (favorite == null) {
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

      // Order decides what is reported. If both icon and title are missing, the error names icon,
      // because it is looked up before title and the search ends there.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.participate;
      TextView participate = rootView.findViewById(id);
      if (participate == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // swipeLayout is looked up like any other child, so it must have its own id inside the root
      // rather than being the root itself.
      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.teacher;
      TextView teacher = rootView.findViewById(id);
      if (teacher == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalLength;
      TextView totalLength = rootView.findViewById(id);
      if (totalLength == null) {
        break missingId;
      }

      id = R.id.user_course_pb;
      ProgressBar userCoursePb = rootView.findViewById(id);
      if (userCoursePb == null) {
        break missingId;
      }

      id = R.id.user_course_tv;
      TextView userCourseTv = rootView.findViewById(id);
      if (userCourseTv == null) {
        break missingId;
      }

      // The five usersN lookups run one after another; if only users_n3 is missing, usersN1 and
      // usersN2 are found and then discarded when the block is left.
      id = R.id.users_n1;
      NiceImageView usersN1 = rootView.findViewById(id);
      if (usersN1 == null) {
        break missingId;
      }

      id = R.id.users_n2;
      NiceImageView usersN2 = rootView.findViewById(id);
      if (usersN2 == null) {
        break missingId;
      }

      id = R.id.users_n3;
      NiceImageView usersN3 = rootView.findViewById(id);
      if (usersN3 == null) {
        break missingId;
      }

      id = R.id.users_n4;
      NiceImageView usersN4 = rootView.findViewById(id);
      if (usersN4 == null) {
        break missingId;
      }

      id = R.id.users_n5;
      NiceImageView usersN5 = rootView.findViewById(id);
      if (usersN5 == null) {
        break missingId;
      }

      // This is reached only after all 26 lookups succeed. Casting rootView to LinearLayout throws
      // ClassCastException if the layout's root is of another type.
      return new ActivityCourseDetailBinding((LinearLayout) rootView, addUsercourse, courseTab1,
          courseTab2, courseTest, coursewaresBox, description, discussBox, editButton, editSend,
          favorite, goHome, headerTitle, icon, participate, recyclerView, swipeLayout, teacher,
          title, totalLength, userCoursePb, userCourseTv, usersN1, usersN2, usersN3, usersN4,
          usersN5);
    }
    // The message reports only one missing view; a layout that lacks several needs repeated runs
    // to see each in turn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
