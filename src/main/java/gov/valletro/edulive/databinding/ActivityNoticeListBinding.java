/*
 * Wraps the activity_notice_list layout, giving typed, final access to its go_home button,
 * headerTitle text and androidx RecyclerView. inflate creates the tree and delegates to bind. bind
 * searches the tree for each required id in turn and stops at the first missing one, converting
 * its id into a resource name for the exception message.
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

public final class ActivityNoticeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityNoticeListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton goHome,
      @NonNull TextView headerTitle, @NonNull RecyclerView recyclerView) {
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
  public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root stays unattached, and its own layout
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notice_list, parent, false);
    // Adding the view only after inflation means the binding always holds the layout root. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      // Being last in the chain, recyclerView is only reported when go_home and headerTitle were
      // both found.
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityNoticeListBinding((LinearLayout) rootView, goHome, headerTitle,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree lacking only recyclerView yields the name returned for R.id.recyclerView
    // in this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
