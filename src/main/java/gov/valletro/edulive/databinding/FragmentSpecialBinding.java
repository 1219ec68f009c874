/*
 * Holds direct references to the views of the fragment_special layout: a LinearLayout root, a
 * headerTitle TextView and an XRecyclerView. Either inflate overload builds the view tree and
 * hands it to bind, which looks each child up by id once, so callers reach the views through the
 * public fields instead of repeated findViewById calls. bind fails fast with a
 * NullPointerException naming the first id it cannot find.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

public final class FragmentSpecialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final XRecyclerView recyclerView;

  private FragmentSpecialBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTitle,
      @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without adding
    // the view; the add happens below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentSpecialBinding((LinearLayout) rootView, headerTitle, recyclerView);
    }
    // Reached only through a break, so id still holds the id that failed: if headerTitle exists
    // but recyclerView does not, the message carries the resource name of recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
