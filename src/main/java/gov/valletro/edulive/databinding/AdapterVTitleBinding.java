/*
 * Binds the adapter_v_title layout, a LinearLayout with two text views, into a holder. bind
 * fetches title_adapter_des and then title_adapter_title by id, and throws naming the first one
 * that is absent. inflate only builds the tree and passes its root to bind.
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

public final class AdapterVTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleAdapterDes;

  @NonNull
  public final TextView titleAdapterTitle;

  private AdapterVTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleAdapterDes, @NonNull TextView titleAdapterTitle) {
    this.rootView = rootView;
    this.titleAdapterDes = titleAdapterDes;
    this.titleAdapterTitle = titleAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the root to the parent after inflation, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_v_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The description view is checked first, so when both are missing only its id is reported.
      id = R.id.title_adapter_des;
      TextView titleAdapterDes = rootView.findViewById(id);
      if (titleAdapterDes == null) {
        break missingId;
      }

      id = R.id.title_adapter_title;
      TextView titleAdapterTitle = rootView.findViewById(id);
      if (titleAdapterTitle == null) {
        break missingId;
      }

      return new AdapterVTitleBinding((LinearLayout) rootView, titleAdapterDes, titleAdapterTitle);
    }
    // Control arrives here only through a break, with id holding the failed lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
