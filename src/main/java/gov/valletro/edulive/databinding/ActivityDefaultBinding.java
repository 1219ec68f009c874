/*
 * Binds the views of the activity_default layout: the KaiShi button, the isnull text view and an
 * XRecyclerView. The inflate methods create the tree and hand its root to bind, which finds the
 * three views by id in that order and builds the binding through the private constructor, or
 * throws naming the first id it could not find.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

/**
 * Implements ViewBinding with getRoot narrowed to the concrete LinearLayout type rather than a
 * plain View.
 */
public final class ActivityDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.KaiShi and checked first in bind, so its absence is reported before the other
   * two.
   */
  @NonNull
  public final Button KaiShi;

  /**
   * Bound from R.id.isnull; set once in the constructor and never null after bind succeeds.
   */
  @NonNull
  public final TextView isnull;

  /**
   * 可刷新加载更多的RecyclerView
   */
  @NonNull
  public final XRecyclerView recyclerView;

  private ActivityDefaultBinding(@NonNull LinearLayout rootView, @NonNull Button KaiShi,
      @NonNull TextView isnull, @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.KaiShi = KaiShi;
    this.isnull = isnull;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.KaiShi;
      Button KaiShi = rootView.findViewById(id);
      if (KaiShi == null) {
        break missingId;
      }

      id = R.id.isnull;
      TextView isnull = rootView.findViewById(id);
      if (isnull == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityDefaultBinding((LinearLayout) rootView, KaiShi, isnull, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
