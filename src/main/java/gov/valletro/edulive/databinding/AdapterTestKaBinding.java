/*
 * Binds the adapter_test_ka layout, a FrameLayout holding a text view and an image view. bind
 * looks up the two children by id and throws naming the first that is missing. The kabox field is
 * not looked up but is the root itself, so getRoot and kabox return the same view.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterTestKaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView checkBox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout kabox;

  private AdapterTestKaBinding(@NonNull FrameLayout rootView, @NonNull TextView checkBox,
      @NonNull ImageView imageView, @NonNull FrameLayout kabox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.kabox = kabox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTestKaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTestKaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's root and not the parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.adapter_test_ka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTestKaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox;
      TextView checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // No id check is needed here because the root view is kabox, so this step cannot take the
      // missing-id path, though the cast still requires a FrameLayout root.
      FrameLayout kabox = (FrameLayout) rootView;

      return new AdapterTestKaBinding((FrameLayout) rootView, checkBox, imageView, kabox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
