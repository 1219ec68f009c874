/*
 * Binds the adapter_zhuanti_list layout: three Buttons and three TextViews (info, tip, title)
 * under a LinearLayout root. inflate creates the tree, optionally adds it to a parent, and always
 * ends in bind, which resolves the six children in the order but1, but2, but3, info, tip, title.
 * All six are required, and the first one not found aborts the binding with an exception naming
 * it.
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

public final class AdapterZhuantiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button but1;

  @NonNull
  public final Button but2;

  @NonNull
  public final Button but3;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  private AdapterZhuantiListBinding(@NonNull LinearLayout rootView, @NonNull Button but1,
      @NonNull Button but2, @NonNull Button but3, @NonNull TextView info, @NonNull TextView tip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.but1 = but1;
    this.but2 = but2;
    this.but3 = but3;
    this.info = info;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterZhuantiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterZhuantiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return this layout's own root rather than
    // the parent, which bind needs because it casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.adapter_zhuanti_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterZhuantiListBinding bind(@NonNull View rootView) {
    int id;
    // missingId is a labeled block: any break jumps past the return to the throw below, with id
    // still holding the id that was just searched for.
    missingId: {
      id = R.id.but1;
      Button but1 = rootView.findViewById(id);
      if (but1 == null) {
        break missingId;
      }

      id = R.id.but2;
      Button but2 = rootView.findViewById(id);
      if (but2 == null) {
        break missingId;
      }

      id = R.id.but3;
      Button but3 = rootView.findViewById(id);
      if (but3 == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a wrong root type surfaces as a
      // ClassCastException rather than as the missing-view message.
      return new AdapterZhuantiListBinding((LinearLayout) rootView, but1, but2, but3, info, tip,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
