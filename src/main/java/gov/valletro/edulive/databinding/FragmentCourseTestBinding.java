/*
 * Wraps the fragment_course_test layout so callers get its root NestedScrollView and four required
 * child views as typed fields instead of repeated lookups. Both inflate overloads end in bind,
 * which resolves every child by id once and builds the binding through the private constructor.
 * Each call creates a fresh holder, and the binding keeps no state beyond these final references.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

public final class FragmentCourseTestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final TextView questionType;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, which has already found every argument in the view
   * tree.
   */
  private FragmentCourseTestBinding(@NonNull NestedScrollView rootView, @NonNull TextView content,
      @NonNull RadioGroup group, @NonNull TextView questionType,
      @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
    this.group = group;
    this.questionType = questionType;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without a container's layout params, and false
    // keeps it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root itself is returned, not the parent. When
    // attachToParent is set, the view is added by hand on the next lines, and the parent still
    // supplies layout params during inflation.
    View root = inflater.inflate(R.layout.fragment_course_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.group;
      RadioGroup group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.questionType;
      TextView questionType = rootView.findViewById(id);
      if (questionType == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type fails here
      // with ClassCastException rather than the missing-id error.
      return new FragmentCourseTestBinding((NestedScrollView) rootView, content, group,
          questionType, recyclerView);
    }
    // getResourceName turns the numeric id into its full resource name so the message names the
    // view. For example, it names the recyclerView entry when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
