/*
 * Holds typed references to the adapter_wenjuan_list layout: its root LinearLayout and two text
 * views. inflate builds the tree and hands the root to bind, which checks news_adapter_info before
 * news_adapter_title and returns the holder only when both exist.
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

import gov.valletro.edulive.R;

public final class AdapterWenjuanListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from the root rather than by id, so lLBox and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout lLBox;

  @NonNull
  public final TextView newsAdapterInfo;

  @NonNull
  public final TextView newsAdapterTitle;

  private AdapterWenjuanListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lLBox,
      @NonNull TextView newsAdapterInfo, @NonNull TextView newsAdapterTitle) {
    this.rootView = rootView;
    this.lLBox = lLBox;
    this.newsAdapterInfo = newsAdapterInfo;
    this.newsAdapterTitle = newsAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWenjuanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWenjuanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if non-null, supplies layout params only; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_wenjuan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWenjuanListBinding bind(@NonNull View rootView) {
    // Cast up front, so a root of another type throws ClassCastException before either text view
    // is checked.
    LinearLayout lLBox = (LinearLayout) rootView;

    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.news_adapter_info;
      TextView newsAdapterInfo = rootView.findViewById(id);
      if (newsAdapterInfo == null) {
        break missingId;
      }

      id = R.id.news_adapter_title;
      TextView newsAdapterTitle = rootView.findViewById(id);
      if (newsAdapterTitle == null) {
        break missingId;
      }

      return new AdapterWenjuanListBinding((LinearLayout) rootView, lLBox, newsAdapterInfo,
          newsAdapterTitle);
    }
    // Builds the message from the full resource name of the first missing id, such as the one for
    // news_adapter_info when neither text view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
