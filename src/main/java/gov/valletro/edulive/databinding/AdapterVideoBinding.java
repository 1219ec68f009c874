/*
 * Gives typed access to the views of the adapter_video layout. The inflate overloads build the
 * layout and pass its root to bind. bind looks up the two text views by id and returns an
 * immutable holder, or throws naming the first id it cannot find; it also works on a root inflated
 * elsewhere.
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

public final class AdapterVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind takes it from the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout lLBox;

  @NonNull
  public final TextView newsAdapterInfo;

  @NonNull
  public final TextView newsAdapterTitle;

  private AdapterVideoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lLBox,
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
  public static AdapterVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; attachment happens
    // only through addView below.
    View root = inflater.inflate(R.layout.adapter_video, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideoBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before any child is
    // checked.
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

      return new AdapterVideoBinding((LinearLayout) rootView, lLBox, newsAdapterInfo,
          newsAdapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
