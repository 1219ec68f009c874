/*
 * Binds the adapter_loading layout, exposing its ProgressBar and TextView plus the LinearLayout
 * root. Each inflate overload inflates the layout and passes the root to bind. bind checks that
 * progressbar and textview both exist and throws a NullPointerException naming the first one
 * missing. The binding holds the root twice, as rootView and as linearlayout.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up separately: bind assigns the cast root, so this refers to the same view as
   * getRoot.
   */
  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView textview;

  private AdapterLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearlayout,
      @NonNull ProgressBar progressbar, @NonNull TextView textview) {
    this.rootView = rootView;
    this.linearlayout = linearlayout;
    this.progressbar = progressbar;
    this.textview = textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root instead of the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.adapter_loading, parent, false);
    if (attachToParent) {
      // attachToParent is only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLoadingBinding bind(@NonNull View rootView) {
    // The cast runs before the lookups, so a non-LinearLayout root throws ClassCastException
    // whether or not its children exist.
    LinearLayout linearlayout = (LinearLayout) rootView;

    int id;
    // progressbar is checked before textview; if both are absent, the message names progressbar.
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      return new AdapterLoadingBinding((LinearLayout) rootView, linearlayout, progressbar, textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
