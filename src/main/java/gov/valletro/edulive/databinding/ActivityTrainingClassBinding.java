/*
 * Binds the activity_training_class layout, which holds an ImageButton, a header TextView, an
 * XRecyclerView and a second TextView beneath a LinearLayout root. inflate produces the tree and
 * passes it to bind. bind looks up the four ids in order and builds the binding only when all of
 * them are found; otherwise it throws with the first missing name.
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

public final class ActivityTrainingClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final XRecyclerView list;

  @NonNull
  public final TextView nullData;

  private ActivityTrainingClassBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton goHome, @NonNull TextView headerTitle, @NonNull XRecyclerView list,
      @NonNull TextView nullData) {
    this.rootView = rootView;
    this.goHome = goHome;
    this.headerTitle = headerTitle;
    this.list = list;
    this.nullData = nullData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes are not turned into layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_training_class, parent, false);
    // Adds the root to the parent before binding; if bind then throws, the root is already
    // attached. A null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingClassBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // The order is go_home, headerTitle, list, nullData; if list and nullData are both absent, the
    // message names list.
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

      id = R.id.nullData;
      TextView nullData = rootView.findViewById(id);
      if (nullData == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four views are found, and it fails with
      // ClassCastException for any other root type.
      return new ActivityTrainingClassBinding((LinearLayout) rootView, goHome, headerTitle, list,
          nullData);
    }
    // getResourceName gives the full name of the failed id, which concat appends to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
