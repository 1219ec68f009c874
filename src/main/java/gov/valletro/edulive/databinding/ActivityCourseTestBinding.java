/*
 * Gives typed access to the views of the activity_course_test layout: the before and next buttons,
 * back button, header title, the index_info text, the questionkey button and the vp_content
 * ViewPager. The inflate methods create the tree and pass its root to bind, which finds the seven
 * views by id in field order and hands them to the private constructor. A lookup that returns null
 * stops the chain, so one call reports at most one missing id even if several are absent.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import gov.valletro.edulive.R;

/**
 * 测试页面
 */
public final class ActivityCourseTestBinding implements ViewBinding {
  /**
   * Layout root given back by getRoot; bind casts its argument to LinearLayout, so it must be the
   * root of this layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 上一题按钮
   */
  @NonNull
  public final Button before;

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

  /**
   * 试题序号
   */
  @NonNull
  public final TextView indexInfo;

  /**
   * 下一题按钮
   */
  @NonNull
  public final Button next;

  /**
   * Bound from R.id.questionkey; like the other fields it is set once in the constructor and is
   * never null.
   */
  @NonNull
  public final Button questionkey;

  /**
   * 试题内容区
   */
  @NonNull
  public final ViewPager vpContent;

  private ActivityCourseTestBinding(@NonNull LinearLayout rootView, @NonNull Button before,
      @NonNull ImageButton goHome, @NonNull TextView headerTitle, @NonNull TextView indexInfo,
      @NonNull Button next, @NonNull Button questionkey, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.before = before;
    this.goHome = goHome;
    this.headerTitle = headerTitle;
    this.indexInfo = indexInfo;
    this.next = next;
    this.questionkey = questionkey;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root instead of the parent, so bind
    // searches the right tree; attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseTestBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.before;
      Button before = rootView.findViewById(id);
      if (before == null) {
        break missingId;
      }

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

      id = R.id.index_info;
      TextView indexInfo = rootView.findViewById(id);
      if (indexInfo == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.questionkey;
      Button questionkey = rootView.findViewById(id);
      if (questionkey == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters; swapping two views of the same type,
      // such as before and next, would still compile.
      return new ActivityCourseTestBinding((LinearLayout) rootView, before, goHome, headerTitle,
          indexInfo, next, questionkey, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
