/*
 * Binds the adapter_test_result layout, a LinearLayout root holding three text views and an image
 * view. bind checks ids in the order alisa, imageView, title, userAnswer and throws on the first
 * that is missing. kabox is taken from the root itself rather than looked up, so it and getRoot
 * refer to one view.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterTestResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alisa;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout kabox;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userAnswer;

  private AdapterTestResultBinding(@NonNull LinearLayout rootView, @NonNull TextView alisa,
      @NonNull ImageView imageView, @NonNull LinearLayout kabox, @NonNull TextView title,
      @NonNull TextView userAnswer) {
    this.rootView = rootView;
    this.alisa = alisa;
    this.imageView = imageView;
    this.kabox = kabox;
    this.title = title;
    this.userAnswer = userAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params only. With attachToParent true the root is added to the
    // parent after inflation, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTestResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alisa;
      TextView alisa = rootView.findViewById(id);
      if (alisa == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // This step leaves id unchanged because nothing is looked up. The cast still requires a
      // LinearLayout root, and a ClassCastException here does not go through the missing-id path.
      LinearLayout kabox = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userAnswer;
      TextView userAnswer = rootView.findViewById(id);
      if (userAnswer == null) {
        break missingId;
      }

      return new AdapterTestResultBinding((LinearLayout) rootView, alisa, imageView, kabox, title,
          userAnswer);
    }
    // For example, if title is absent, id was last set to R.id.title, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
