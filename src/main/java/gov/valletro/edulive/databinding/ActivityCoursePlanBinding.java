/*
 * Holds the views of the activity_course_plan layout. Both inflate methods build the tree and pass
 * its root to bind, which finds the back button, header title and webView by id and keeps them in
 * final fields. The constructor is private, so bind is the way a binding is made, and it throws
 * instead of returning one with a view missing.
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

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.X5WebView;

/**
 * 课程计划
 */
public final class ActivityCoursePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 返回按钮
   */
  @NonNull
  public final ImageButton goHome;

  /**
   * 顶部标题
   */
  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final X5WebView webView;

  private ActivityCoursePlanBinding(@NonNull LinearLayout rootView, @NonNull ImageButton goHome,
      @NonNull TextView headerTitle, @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.goHome = goHome;
    this.headerTitle = headerTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoursePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root rather than the parent, which
    // is what bind needs, while the parent still supplies layout params. With attachToParent true,
    // parent must not be null for the addView call.
    View root = inflater.inflate(R.layout.activity_course_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursePlanBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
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

      id = R.id.webView;
      X5WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityCoursePlanBinding((LinearLayout) rootView, goHome, headerTitle, webView);
    }
    // getResourceName gives the full package:type/entry name, so a missing headerTitle yields a
    // message ending in id/headerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
