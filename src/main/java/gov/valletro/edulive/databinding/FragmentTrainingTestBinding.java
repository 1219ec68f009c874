/*
 * Binds the fragment_training_test layout, whose root is a NestedScrollView holding content,
 * message and questionType text views, a RadioGroup and an XRecyclerView. inflate builds the tree
 * and passes it to bind, which resolves the five children by id in a fixed order and stops at the
 * first one missing with a NullPointerException naming it. The public fields are set only from
 * views that bind has found.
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

public final class FragmentTrainingTestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView questionType;

  @NonNull
  public final XRecyclerView recyclerView;

  private FragmentTrainingTestBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView content, @NonNull RadioGroup group, @NonNull TextView message,
      @NonNull TextView questionType, @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
    this.group = group;
    this.message = message;
    this.questionType = questionType;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so no parent is needed and none receives the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; attaching happens below on
    // request, and requesting it with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_training_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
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

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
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

      // The root must be a NestedScrollView; any other root type makes this cast throw
      // ClassCastException, and only after all five lookups have succeeded.
      return new FragmentTrainingTestBinding((NestedScrollView) rootView, content, group, message,
          questionType, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
