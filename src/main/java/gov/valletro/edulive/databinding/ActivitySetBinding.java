/*
 * Binds activity_set, whose root is a LinearLayout, to its single RecyclerView, toolbox. inflate
 * hands the new tree to bind, which looks up toolbox and either builds the binding or throws a
 * NullPointerException naming the missing ID.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivitySetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView toolbox;

  private ActivitySetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView toolbox) {
    this.rootView = rootView;
    this.toolbox = toolbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, reaches bind. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break can only leave id equal to R.id.toolbox. That is the
    // only name the exception can report.
    missingId: {
      id = R.id.toolbox;
      RecyclerView toolbox = rootView.findViewById(id);
      if (toolbox == null) {
        break missingId;
      }

      return new ActivitySetBinding((LinearLayout) rootView, toolbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
