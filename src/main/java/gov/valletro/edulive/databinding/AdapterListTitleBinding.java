/*
 * Binds the adapter_list_title layout: a LinearLayout root holding one TextView with ID
 * title_adapter_title. The inflate overloads build the tree and call bind. bind returns the
 * binding only if that TextView is found and otherwise throws with the resource name.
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

public final class AdapterListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleAdapterTitle;

  private AdapterListTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleAdapterTitle) {
    this.rootView = rootView;
    this.titleAdapterTitle = titleAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the inflater does not attach, so bind receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.adapter_list_title, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_adapter_title;
      TextView titleAdapterTitle = rootView.findViewById(id);
      if (titleAdapterTitle == null) {
        break missingId;
      }

      // The root is cast here, after the child lookup has succeeded.
      return new AdapterListTitleBinding((LinearLayout) rootView, titleAdapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
