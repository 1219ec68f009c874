/*
 * Wraps the activity_query layout, exposing its go_home and head_imgbut image buttons, its
 * RecyclerView list, its search_edit text field and its tab_more button as final fields. Both
 * inflate overloads produce the view tree and pass it to bind, which checks the five ids in the
 * order go_home, head_imgbut, list, search_edit, tab_more. The first id with no matching view ends
 * the lookups and becomes the exception message, so later views are never searched.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivityQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final ImageButton headImgbut;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageButton tabMore;

  private ActivityQueryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton goHome,
      @NonNull ImageButton headImgbut, @NonNull RecyclerView list, @NonNull EditText searchEdit,
      @NonNull ImageButton tabMore) {
    this.rootView = rootView;
    this.goHome = goHome;
    this.headImgbut = headImgbut;
    this.list = list;
    this.searchEdit = searchEdit;
    this.tabMore = tabMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Passing false here and attaching below keeps the
    // returned view equal to the layout root.
    View root = inflater.inflate(R.layout.activity_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.go_home;
      ImageButton goHome = rootView.findViewById(id);
      if (goHome == null) {
        break missingId;
      }

      // If go_home is found but head_imgbut is not, id now holds R.id.head_imgbut, and that is the
      // name reported.
      id = R.id.head_imgbut;
      ImageButton headImgbut = rootView.findViewById(id);
      if (headImgbut == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.tab_more;
      ImageButton tabMore = rootView.findViewById(id);
      if (tabMore == null) {
        break missingId;
      }

      // Every lookup succeeded. The LinearLayout cast throws ClassCastException when the root is
      // another type.
      return new ActivityQueryBinding((LinearLayout) rootView, goHome, headImgbut, list, searchEdit,
          tabMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
