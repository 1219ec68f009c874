/*
 * Binds the adapter_test_ka_title layout, a LinearLayout with a single required text view, so
 * callers set the title through one field. Either inflate overload ends in bind, which resolves
 * that one id or throws a NullPointerException naming it.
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

public final class AdapterTestKaTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleAdapterTitle;

  private AdapterTestKaTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleAdapterTitle) {
    this.rootView = rootView;
    this.titleAdapterTitle = titleAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind received and cast.
    return rootView;
  }

  @NonNull
  public static AdapterTestKaTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers without a container; same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTestKaTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_test_ka_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTestKaTitleBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only id the exception can name is title_adapter_title.
    missingId: {
      id = R.id.title_adapter_title;
      TextView titleAdapterTitle = rootView.findViewById(id);
      if (titleAdapterTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new AdapterTestKaTitleBinding((LinearLayout) rootView, titleAdapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
