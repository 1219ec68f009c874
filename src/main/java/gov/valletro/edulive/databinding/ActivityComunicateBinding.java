/*
 * Binds the activity_comunicate layout to typed fields: a LinearLayout root holding an inner
 * LinearLayout, a button, an EditText and an XRecyclerView. inflate creates the tree and
 * optionally attaches it. bind then looks the four children up by id in the order the fields are
 * declared. The first lookup that returns null stops the search and puts that id's resource name
 * into a NullPointerException, so any binding returned has all four fields set.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

public final class ActivityComunicateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discussBox;

  @NonNull
  public final Button editButton;

  @NonNull
  public final EditText editSend;

  @NonNull
  public final XRecyclerView recyclerView;

  private ActivityComunicateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout discussBox, @NonNull Button editButton, @NonNull EditText editSend,
      @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.discussBox = discussBox;
    this.editButton = editButton;
    this.editSend = editSend;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComunicateBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and without attaching, leaving the caller to place
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens through addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_comunicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComunicateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves id on the view it was seeking and jumps past the constructor call to
    // the shared throw below.
    missingId: {
      id = R.id.discuss_box;
      LinearLayout discussBox = rootView.findViewById(id);
      if (discussBox == null) {
        break missingId;
      }

      id = R.id.edit_button;
      Button editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_send;
      EditText editSend = rootView.findViewById(id);
      if (editSend == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException.
      return new ActivityComunicateBinding((LinearLayout) rootView, discussBox, editButton,
          editSend, recyclerView);
    }
    // getResourceName gives the package-qualified name of the missing id. For example, a layout
    // without the edit field would yield a name ending in id/edit_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
