/*
 * Binds the dialog_select layout: a FrameLayout root with a title TextView and a RecyclerView
 * named list. inflate builds the views and passes them to bind, which requires both children and
 * throws naming whichever is missing first, checking the title before list. The binding only holds
 * the RecyclerView; no adapter or layout manager is set here.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class DialogSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogMessageTitle;

  @NonNull
  public final RecyclerView list;

  private DialogSelectBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogMessageTitle,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.dialogMessageTitle = dialogMessageTitle;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This layout reuses the dialog_message_title id; the lookup is scoped to rootView, so the
      // same id in another layout does not interfere.
      id = R.id.dialog_message_title;
      TextView dialogMessageTitle = rootView.findViewById(id);
      if (dialogMessageTitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Construction happens only once both lookups succeed, so list is never null on a returned
      // binding.
      return new DialogSelectBinding((FrameLayout) rootView, dialogMessageTitle, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
