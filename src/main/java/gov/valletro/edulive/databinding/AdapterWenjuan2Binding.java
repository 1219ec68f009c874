/*
 * Wraps the adapter_wenjuan_2 layout in a holder exposing its XRecyclerView, EditText and title
 * TextView. inflate produces the view tree and delegates to bind, the single place where children
 * are resolved. bind checks recyclerView, then text_edit, then title_adapter_title, and stops at
 * the first absent one.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

public final class AdapterWenjuan2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final EditText textEdit;

  @NonNull
  public final TextView titleAdapterTitle;

  private AdapterWenjuan2Binding(@NonNull LinearLayout rootView,
      @NonNull XRecyclerView recyclerView, @NonNull EditText textEdit,
      @NonNull TextView titleAdapterTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textEdit = textEdit;
    this.titleAdapterTitle = titleAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWenjuan2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWenjuan2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent; inflate(inflater) passes a null parent, so none are supplied.
    View root = inflater.inflate(R.layout.adapter_wenjuan_2, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true; a null parent at that point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWenjuan2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id a broken layout reports: if text_edit and
      // title_adapter_title are both absent, the message names text_edit.
      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_edit;
      EditText textEdit = rootView.findViewById(id);
      if (textEdit == null) {
        break missingId;
      }

      id = R.id.title_adapter_title;
      TextView titleAdapterTitle = rootView.findViewById(id);
      if (titleAdapterTitle == null) {
        break missingId;
      }

      return new AdapterWenjuan2Binding((LinearLayout) rootView, recyclerView, textEdit,
          titleAdapterTitle);
    }
    // getResourceName returns the full resource name, in package:type/entry form, for the id of
    // the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
