/*
 * Binds the fragment_shenhe_list layout, whose root is itself the XRecyclerView. Unlike the other
 * bindings, bind does no id lookup, and rootView and list are the same object.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

public final class FragmentShenheListBinding implements ViewBinding {
  @NonNull
  private final XRecyclerView rootView;

  @NonNull
  public final XRecyclerView list;

  /**
   * When built from bind, both arguments are the same instance, so getRoot() and list return one
   * view.
   */
  private FragmentShenheListBinding(@NonNull XRecyclerView rootView, @NonNull XRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public XRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShenheListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShenheListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the XRecyclerView root is returned; the optional attachment follows on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_shenhe_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShenheListBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because no findViewById call would fail first; the message
    // is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast has no id check, so any root that is not an XRecyclerView throws ClassCastException
    // here.
    XRecyclerView list = (XRecyclerView) rootView;

    return new FragmentShenheListBinding((XRecyclerView) rootView, list);
  }
}
