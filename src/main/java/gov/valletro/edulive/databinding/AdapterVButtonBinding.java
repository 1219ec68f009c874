/*
 * Binds the adapter_v_button layout, a LinearLayout holding one button, so an adapter can reach
 * the button through a typed field. bind resolves list_adapter_button or throws; inflate builds
 * the layout and delegates to bind.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterVButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button listAdapterButton;

  private AdapterVButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button listAdapterButton) {
    this.rootView = rootView;
    this.listAdapterButton = listAdapterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller adds it to a container later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false here keeps the returned view as the layout root, which the
    // LinearLayout cast in bind expects.
    View root = inflater.inflate(R.layout.adapter_v_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_adapter_button;
      Button listAdapterButton = rootView.findViewById(id);
      if (listAdapterButton == null) {
        break missingId;
      }

      // The single lookup passed, so the holder is built from the root and that button.
      return new AdapterVButtonBinding((LinearLayout) rootView, listAdapterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
