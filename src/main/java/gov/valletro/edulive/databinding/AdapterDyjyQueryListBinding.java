/*
 * Gives typed access to the adapter_dyjy_query_list layout: a LinearLayout root, also exposed as
 * lLBox, and four TextViews with ids name, num, ratio and time. Both inflate overloads end in
 * bind, which looks the TextViews up in that order and builds the binding only when all four are
 * found.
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

public final class AdapterDyjyQueryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lLBox;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final TextView time;

  private AdapterDyjyQueryListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lLBox,
      @NonNull TextView name, @NonNull TextView num, @NonNull TextView ratio,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.lLBox = lLBox;
    this.name = name;
    this.num = num;
    this.ratio = ratio;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDyjyQueryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDyjyQueryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_dyjy_query_list, parent, false);
    // When attachToParent is true the root is added as the last child of parent, keeping the
    // layout params inflate derived from parent; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDyjyQueryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as lLBox, so both fields of the result point to one view.
      LinearLayout lLBox = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Breaking here leaves id as R.id.num; the message then names num, and ratio and time are
      // never looked up.
      id = R.id.num;
      TextView num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.ratio;
      TextView ratio = rootView.findViewById(id);
      if (ratio == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new AdapterDyjyQueryListBinding((LinearLayout) rootView, lLBox, name, num, ratio,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
