/*
 * Binds the activity_class_mate_list layout to typed fields. inflate builds the tree and attaches
 * it to a parent only when asked. bind then finds the goHome image button, the headerTitle text
 * and a RecyclerView under the LinearLayout root, in that order. The first lookup that returns
 * null ends the search with a NullPointerException naming that id, so the caller gets either a
 * binding with every field set or no binding at all.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivityClassMateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityClassMateListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton goHome, @NonNull TextView headerTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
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
  public static ActivityClassMateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassMateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the addView call below does that instead, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_class_mate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassMateListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If goHome and recyclerView are both absent, only goHome is reported, because it is looked up
    // first.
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when the bound root is of any other
      // view type.
      return new ActivityClassMateListBinding((LinearLayout) rootView, goHome, headerTitle,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
