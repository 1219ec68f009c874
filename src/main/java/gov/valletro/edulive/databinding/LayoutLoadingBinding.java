/*
 * Wraps the loading layout's LinearLayout root and its single title TextView so callers reach both
 * through fields instead of repeated id lookups. Callers either inflate, which builds the view
 * tree and hands it to bind, or call bind on a view they already have. Both paths reach the
 * private constructor only after every required child is found.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutLoadingTitle;

  private LayoutLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutLoadingTitle) {
    this.rootView = rootView;
    this.layoutLoadingTitle = layoutLoadingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater apply the parent's
    // layout params and still return the layout's own root. If attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.layout_loading_title;
      TextView layoutLoadingTitle = rootView.findViewById(id);
      if (layoutLoadingTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutLoadingBinding((LinearLayout) rootView, layoutLoadingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
