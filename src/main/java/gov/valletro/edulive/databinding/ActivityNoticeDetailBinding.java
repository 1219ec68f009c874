/*
 * Wraps the activity_notice_detail layout, exposing its go_home button, headerTitle text and
 * X5WebView as final fields set once at construction. Callers either inflate, which builds the
 * view tree and then hands it to bind, or call bind on a tree they already hold. bind resolves
 * go_home, headerTitle and webView in that order and throws for the first id not found.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.X5WebView;

public final class ActivityNoticeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final X5WebView webView;

  private ActivityNoticeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton goHome, @NonNull TextView headerTitle, @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.goHome = goHome;
    this.headerTitle = headerTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without parent layout params, so the caller attaches it
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root even when a
    // parent is given, so bind receives the right tree.
    View root = inflater.inflate(R.layout.activity_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.go_home;
      ImageButton goHome = rootView.findViewById(id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      X5WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException when the tree's root is a different view
      // type.
      return new ActivityNoticeDetailBinding((LinearLayout) rootView, goHome, headerTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
