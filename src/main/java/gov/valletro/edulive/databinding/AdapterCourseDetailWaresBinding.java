/*
 * Gives typed access to the adapter_course_detail_wares layout: a LinearLayout root holding an
 * ImageView and two TextViews. inflate creates the tree and defers to bind, which checks the three
 * children in the order icon, info, title and throws on the first one absent, so a returned
 * binding always has every field set.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterCourseDetailWaresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView courseDetailAdapterIcon;

  @NonNull
  public final TextView courseDetailAdapterInfo;

  @NonNull
  public final TextView courseDetailAdapterTitle;

  private AdapterCourseDetailWaresBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView courseDetailAdapterIcon, @NonNull TextView courseDetailAdapterInfo,
      @NonNull TextView courseDetailAdapterTitle) {
    this.rootView = rootView;
    this.courseDetailAdapterIcon = courseDetailAdapterIcon;
    this.courseDetailAdapterInfo = courseDetailAdapterInfo;
    this.courseDetailAdapterTitle = courseDetailAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the narrower LinearLayout type, which the ViewBinding contract allows because it is
    // a View.
    return rootView;
  }

  @NonNull
  public static AdapterCourseDetailWaresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCourseDetailWaresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_course_detail_wares, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCourseDetailWaresBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // When info is absent, the break leaves id equal to R.id.course_detail_adapter_info and the
    // title lookup is skipped; the exception below names that id.
    missingId: {
      id = R.id.course_detail_adapter_icon;
      ImageView courseDetailAdapterIcon = rootView.findViewById(id);
      if (courseDetailAdapterIcon == null) {
        break missingId;
      }

      id = R.id.course_detail_adapter_info;
      TextView courseDetailAdapterInfo = rootView.findViewById(id);
      if (courseDetailAdapterInfo == null) {
        break missingId;
      }

      id = R.id.course_detail_adapter_title;
      TextView courseDetailAdapterTitle = rootView.findViewById(id);
      if (courseDetailAdapterTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind only accepts trees whose top view is a
      // LinearLayout; another type fails with ClassCastException even if all children exist.
      return new AdapterCourseDetailWaresBinding((LinearLayout) rootView, courseDetailAdapterIcon,
          courseDetailAdapterInfo, courseDetailAdapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
