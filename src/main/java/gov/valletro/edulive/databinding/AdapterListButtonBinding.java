/*
 * Binds the adapter_list_button layout, whose LinearLayout root must contain a Button with ID
 * list_adapter_button. Both inflate overloads inflate the layout and pass the root to bind. bind
 * throws a NullPointerException naming the ID when the button is absent.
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

public final class AdapterListButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button listAdapterButton;

  private AdapterListButtonBinding(@NonNull LinearLayout rootView,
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
  public static AdapterListButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; attaching is done below
    // when requested.
    View root = inflater.inflate(R.layout.adapter_list_button, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_adapter_button;
      Button listAdapterButton = rootView.findViewById(id);
      if (listAdapterButton == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing button is reported before a wrong root type
      // would be.
      return new AdapterListButtonBinding((LinearLayout) rootView, listAdapterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
