/*
 * Binds the dialog_message layout, whose root is a FrameLayout rather than the LinearLayout used
 * by several of the other bindings. It exposes cancel and commit Buttons, content and title
 * TextViews, an ImageView and an inner LinearLayout, all required. inflate creates the tree and
 * delegates to bind. bind searches for the six children in the order cancel, commit, content,
 * imageView, LinearLayout, title and throws on the first one missing, so callers never get a
 * partly filled binding.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dialogMessageCancel;

  @NonNull
  public final Button dialogMessageCommit;

  @NonNull
  public final TextView dialogMessageContent;

  @NonNull
  public final ImageView dialogMessageImageView;

  /**
   * This LinearLayout is a child found by id, not the root; the root of this layout is the
   * FrameLayout held in rootView.
   */
  @NonNull
  public final LinearLayout dialogMessageLinearLayout;

  @NonNull
  public final TextView dialogMessageTitle;

  private DialogMessageBinding(@NonNull FrameLayout rootView,
      @NonNull Button dialogMessageCancel, @NonNull Button dialogMessageCommit,
      @NonNull TextView dialogMessageContent, @NonNull ImageView dialogMessageImageView,
      @NonNull LinearLayout dialogMessageLinearLayout, @NonNull TextView dialogMessageTitle) {
    this.rootView = rootView;
    this.dialogMessageCancel = dialogMessageCancel;
    this.dialogMessageCommit = dialogMessageCommit;
    this.dialogMessageContent = dialogMessageContent;
    this.dialogMessageImageView = dialogMessageImageView;
    this.dialogMessageLinearLayout = dialogMessageLinearLayout;
    this.dialogMessageTitle = dialogMessageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root's layout parameters come from the
    // parent while the returned view stays the FrameLayout itself.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_message_cancel;
      Button dialogMessageCancel = rootView.findViewById(id);
      if (dialogMessageCancel == null) {
        break missingId;
      }

      id = R.id.dialog_message_commit;
      Button dialogMessageCommit = rootView.findViewById(id);
      if (dialogMessageCommit == null) {
        break missingId;
      }

      id = R.id.dialog_message_content;
      TextView dialogMessageContent = rootView.findViewById(id);
      if (dialogMessageContent == null) {
        break missingId;
      }

      id = R.id.dialog_message_imageView;
      ImageView dialogMessageImageView = rootView.findViewById(id);
      if (dialogMessageImageView == null) {
        break missingId;
      }

      // These ids mix case (dialog_message_imageView, dialog_message_LinearLayout), so the R.id
      // names here must match the layout exactly, case included.
      id = R.id.dialog_message_LinearLayout;
      LinearLayout dialogMessageLinearLayout = rootView.findViewById(id);
      if (dialogMessageLinearLayout == null) {
        break missingId;
      }

      id = R.id.dialog_message_title;
      TextView dialogMessageTitle = rootView.findViewById(id);
      if (dialogMessageTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after all six lookups succeed; a root of another type
      // throws a ClassCastException here.
      return new DialogMessageBinding((FrameLayout) rootView, dialogMessageCancel,
          dialogMessageCommit, dialogMessageContent, dialogMessageImageView,
          dialogMessageLinearLayout, dialogMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
