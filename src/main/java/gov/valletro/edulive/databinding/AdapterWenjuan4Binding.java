/*
 * Gives typed access to the rating bar and title TextView of the adapter_wenjuan_4 layout. inflate
 * builds the views and defers to bind, which looks up R.id.RB and then title_adapter_title and
 * either returns the holder or throws naming the first id not found.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterWenjuan4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar RB;

  @NonNull
  public final TextView titleAdapterTitle;

  private AdapterWenjuan4Binding(@NonNull LinearLayout rootView, @NonNull RatingBar RB,
      @NonNull TextView titleAdapterTitle) {
    this.rootView = rootView;
    this.RB = RB;
    this.titleAdapterTitle = titleAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWenjuan4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWenjuan4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches on its own; with attachToParent true the parent is required, since
    // addView below is called on it.
    View root = inflater.inflate(R.layout.adapter_wenjuan_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWenjuan4Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.RB;
      // The view under R.id.RB must be a RatingBar; another class makes this assignment throw
      // ClassCastException.
      RatingBar RB = rootView.findViewById(id);
      if (RB == null) {
        break missingId;
      }

      id = R.id.title_adapter_title;
      TextView titleAdapterTitle = rootView.findViewById(id);
      if (titleAdapterTitle == null) {
        break missingId;
      }

      return new AdapterWenjuan4Binding((LinearLayout) rootView, RB, titleAdapterTitle);
    }
    // id still holds the lookup that failed, so if both children are missing only RB is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
