/*
 * Binds the adapter_wo_1 layout to a holder with its icon ImageView and title TextView. inflate
 * builds the tree and calls bind, which looks up wo_adapter_icon then wo_adapter_title and returns
 * the holder or throws on the first id not found.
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

public final class AdapterWo1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView woAdapterIcon;

  @NonNull
  public final TextView woAdapterTitle;

  private AdapterWo1Binding(@NonNull LinearLayout rootView, @NonNull ImageView woAdapterIcon,
      @NonNull TextView woAdapterTitle) {
    this.rootView = rootView;
    this.woAdapterIcon = woAdapterIcon;
    this.woAdapterTitle = woAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWo1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; with a null parent, as from inflate(inflater), the
    // root gets no parent layout params.
    View root = inflater.inflate(R.layout.adapter_wo_1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWo1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.wo_adapter_icon;
      // Assignment casts to ImageView; a different class under this id throws ClassCastException,
      // not the missing-view error.
      ImageView woAdapterIcon = rootView.findViewById(id);
      if (woAdapterIcon == null) {
        break missingId;
      }

      id = R.id.wo_adapter_title;
      TextView woAdapterTitle = rootView.findViewById(id);
      if (woAdapterTitle == null) {
        break missingId;
      }

      return new AdapterWo1Binding((LinearLayout) rootView, woAdapterIcon, woAdapterTitle);
    }
    // id holds the failed lookup, so when both views are missing only wo_adapter_icon appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
