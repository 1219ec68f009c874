/*
 * Gives typed access to the views of the adapter_course_detail_discuss layout: a LinearLayout root
 * with three TextViews and one ImageView. Both inflate overloads build the tree and pass it to
 * bind, which looks each child up by id and builds the binding only when all are present. Because
 * the private constructor is reached only after every lookup succeeds, the public fields are never
 * null.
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

public final class AdapterCourseDetailDiscussBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseDetailAdapterContent;

  @NonNull
  public final ImageView courseDetailAdapterIcon;

  @NonNull
  public final TextView courseDetailAdapterTip;

  @NonNull
  public final TextView courseDetailAdapterTitle;

  private AdapterCourseDetailDiscussBinding(@NonNull LinearLayout rootView,
      @NonNull TextView courseDetailAdapterContent, @NonNull ImageView courseDetailAdapterIcon,
      @NonNull TextView courseDetailAdapterTip, @NonNull TextView courseDetailAdapterTitle) {
    this.rootView = rootView;
    this.courseDetailAdapterContent = courseDetailAdapterContent;
    this.courseDetailAdapterIcon = courseDetailAdapterIcon;
    this.courseDetailAdapterTip = courseDetailAdapterTip;
    this.courseDetailAdapterTitle = courseDetailAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCourseDetailDiscussBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCourseDetailDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make inflate return the parent instead of the layout root, so
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.adapter_course_detail_discuss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCourseDetailDiscussBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding the id that was not found; if the icon is
    // missing, id is R.id.course_detail_adapter_icon and the tip and title lookups never run.
    missingId: {
      id = R.id.course_detail_adapter_content;
      TextView courseDetailAdapterContent = rootView.findViewById(id);
      if (courseDetailAdapterContent == null) {
        break missingId;
      }

      id = R.id.course_detail_adapter_icon;
      ImageView courseDetailAdapterIcon = rootView.findViewById(id);
      if (courseDetailAdapterIcon == null) {
        break missingId;
      }

      id = R.id.course_detail_adapter_tip;
      TextView courseDetailAdapterTip = rootView.findViewById(id);
      if (courseDetailAdapterTip == null) {
        break missingId;
      }

      id = R.id.course_detail_adapter_title;
      TextView courseDetailAdapterTitle = rootView.findViewById(id);
      if (courseDetailAdapterTitle == null) {
        break missingId;
      }

      return new AdapterCourseDetailDiscussBinding((LinearLayout) rootView,
          courseDetailAdapterContent, courseDetailAdapterIcon, courseDetailAdapterTip,
          courseDetailAdapterTitle);
    }
    // getResourceName turns the int id into a package:type/entry name, giving a message such as
    // Missing required view with ID: gov.valletro.edulive:id/course_detail_adapter_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
