/*
 * Binds the two views of the activity_course_test_answer layout, the HtmlString text view and the
 * closeBut button. The inflate methods create the tree and call bind, which looks both up by id in
 * that order and builds the binding, or throws naming the first id it could not find.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

/**
 * 测试试题答案
 */
public final class ActivityCourseTestAnswerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so passing a view of another
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 试题答案区域
   */
  @NonNull
  public final TextView HtmlString;

  /**
   * 关闭按钮
   */
  @NonNull
  public final Button closeBut;

  private ActivityCourseTestAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView HtmlString, @NonNull Button closeBut) {
    this.rootView = rootView;
    this.HtmlString = HtmlString;
    this.closeBut = closeBut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseTestAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so layout_* attributes on the layout root get no layout
    // params until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseTestAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_test_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseTestAnswerBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.HtmlString;
      TextView HtmlString = rootView.findViewById(id);
      if (HtmlString == null) {
        break missingId;
      }

      id = R.id.closeBut;
      Button closeBut = rootView.findViewById(id);
      if (closeBut == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null.
      return new ActivityCourseTestAnswerBinding((LinearLayout) rootView, HtmlString, closeBut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
