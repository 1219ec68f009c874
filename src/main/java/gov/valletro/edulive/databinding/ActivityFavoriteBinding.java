/*
 * Wraps the views of the activity_favorite layout: the back button, header title and a
 * RecyclerView. The inflate methods create the tree and pass its root to bind, which finds the
 * three views by id and hands them to the private constructor, or throws naming the first id it
 * could not find. Callers show getRoot and work with the public fields.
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

/**
 * 收藏列表
 */
public final class ActivityFavoriteBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so binding a view of another
   * type throws ClassCastException.
   */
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

  /**
   * 我的收藏列表
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityFavoriteBinding(@NonNull LinearLayout rootView, @NonNull ImageButton goHome,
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
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag false returns the layout root for bind; the parent is still
    // used for layout params, and addView needs it to be non-null.
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteBinding bind(@NonNull View rootView) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so no field of the new binding is null.
      return new ActivityFavoriteBinding((LinearLayout) rootView, goHome, headerTitle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
