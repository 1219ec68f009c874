/*
 * Exposes the views of the adapter_news layout: an ImageView, four TextViews and the LinearLayout
 * root, which is also published as lLBox. inflate builds the tree and calls bind. bind resolves
 * the five children in a fixed order and constructs the binding only when each is present. A
 * missing child ends bind with a NullPointerException carrying that child's resource name.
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

public final class AdapterNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the cast root in bind, so it is the same view getRoot returns.
   */
  @NonNull
  public final LinearLayout lLBox;

  @NonNull
  public final ImageView newsAdapterIcon;

  @NonNull
  public final TextView newsAdapterInfo;

  @NonNull
  public final TextView newsAdapterTip;

  @NonNull
  public final TextView newsAdapterTitle;

  @NonNull
  public final TextView points;

  private AdapterNewsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lLBox,
      @NonNull ImageView newsAdapterIcon, @NonNull TextView newsAdapterInfo,
      @NonNull TextView newsAdapterTip, @NonNull TextView newsAdapterTitle,
      @NonNull TextView points) {
    this.rootView = rootView;
    this.lLBox = lLBox;
    this.newsAdapterIcon = newsAdapterIcon;
    this.newsAdapterInfo = newsAdapterInfo;
    this.newsAdapterTip = newsAdapterTip;
    this.newsAdapterTitle = newsAdapterTitle;
    this.points = points;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; attaching is handled separately so the
    // inflated root is what gets bound.
    View root = inflater.inflate(R.layout.adapter_news, parent, false);
    if (attachToParent) {
      // Callers must supply a parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNewsBinding bind(@NonNull View rootView) {
    // The root is cast before the lookups, so a wrong root type surfaces as ClassCastException
    // ahead of any missing-ID error.
    LinearLayout lLBox = (LinearLayout) rootView;

    int id;
    // The order is icon, info, tip, title, then points. If news_adapter_tip and points are both
    // missing, the error names news_adapter_tip and points is never searched.
    missingId: {
      id = R.id.news_adapter_icon;
      ImageView newsAdapterIcon = rootView.findViewById(id);
      if (newsAdapterIcon == null) {
        break missingId;
      }

      id = R.id.news_adapter_info;
      TextView newsAdapterInfo = rootView.findViewById(id);
      if (newsAdapterInfo == null) {
        break missingId;
      }

      id = R.id.news_adapter_tip;
      TextView newsAdapterTip = rootView.findViewById(id);
      if (newsAdapterTip == null) {
        break missingId;
      }

      id = R.id.news_adapter_title;
      TextView newsAdapterTitle = rootView.findViewById(id);
      if (newsAdapterTitle == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = rootView.findViewById(id);
      if (points == null) {
        break missingId;
      }

      return new AdapterNewsBinding((LinearLayout) rootView, lLBox, newsAdapterIcon, newsAdapterInfo,
          newsAdapterTip, newsAdapterTitle, points);
    }
    // id still holds the ID of the failed lookup, because each step assigns it before calling
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
