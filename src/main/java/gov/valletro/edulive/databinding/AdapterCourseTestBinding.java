/*
 * Gives typed access to the adapter_course_test layout: a LinearLayout root with one TextView and
 * two ImageViews. inflate produces the tree and passes it to bind, which resolves checkBox,
 * imageView and imageView2 by id and throws if any is absent, so the fields are set together or
 * not at all.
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

public final class AdapterCourseTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Although named checkBox, the field is typed TextView, and findViewById's generic return lets
   * bind accept any TextView subclass under that id; a view that is not a TextView fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TextView checkBox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  private AdapterCourseTestBinding(@NonNull LinearLayout rootView, @NonNull TextView checkBox,
      @NonNull ImageView imageView, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCourseTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCourseTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_course_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCourseTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If imageView is found but imageView2 is not, id ends as R.id.imageView2 and that is the name
    // reported below.
    missingId: {
      id = R.id.checkBox;
      TextView checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      return new AdapterCourseTestBinding((LinearLayout) rootView, checkBox, imageView, imageView2
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
