/*
 * Binds the adapter_wenjuan_3 layout to a holder with its EditText and title TextView. inflate
 * builds the tree and calls bind, which finds both children by id, text_edit first, and returns
 * the holder or throws on the first missing one.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterWenjuan3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText textEdit;

  @NonNull
  public final TextView titleAdapterTitle;

  private AdapterWenjuan3Binding(@NonNull LinearLayout rootView, @NonNull EditText textEdit,
      @NonNull TextView titleAdapterTitle) {
    this.rootView = rootView;
    this.textEdit = textEdit;
    this.titleAdapterTitle = titleAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWenjuan3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWenjuan3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; addView below is the sole step
    // that attaches the root.
    View root = inflater.inflate(R.layout.adapter_wenjuan_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWenjuan3Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.text_edit;
      // Assignment casts the found view to EditText, so a different view class under text_edit
      // throws ClassCastException instead of the missing-view error.
      EditText textEdit = rootView.findViewById(id);
      if (textEdit == null) {
        break missingId;
      }

      id = R.id.title_adapter_title;
      TextView titleAdapterTitle = rootView.findViewById(id);
      if (titleAdapterTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even after both children were found.
      return new AdapterWenjuan3Binding((LinearLayout) rootView, textEdit, titleAdapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
