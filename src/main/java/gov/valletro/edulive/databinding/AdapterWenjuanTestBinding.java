/*
 * Exposes the three child views of the adapter_wenjuan_test layout through final fields. inflate
 * builds the tree and passes the root to bind, which resolves checkBox, imageView and imageView2
 * in that order and throws naming the first one absent.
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

public final class AdapterWenjuanTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so callers get only TextView methods here; any view under R.id.checkBox
   * that is a TextView or subclass satisfies bind.
   */
  @NonNull
  public final TextView checkBox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  private AdapterWenjuanTestBinding(@NonNull LinearLayout rootView, @NonNull TextView checkBox,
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
  public static AdapterWenjuanTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWenjuanTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below; passing parent here only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.adapter_wenjuan_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWenjuanTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.checkBox;
      TextView checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The found view is cast to ImageView on assignment, so a view of another class under this
      // id throws ClassCastException.
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups pass, so a non-LinearLayout root fails
      // here rather than earlier.
      return new AdapterWenjuanTestBinding((LinearLayout) rootView, checkBox, imageView,
          imageView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
