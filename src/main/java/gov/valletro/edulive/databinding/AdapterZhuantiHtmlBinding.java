/*
 * Holds typed references to the two views of the adapter_zhuanti_html layout, a TextView named
 * html and an X5WebView, under a LinearLayout root. inflate builds the tree and hands it to bind,
 * which looks up each child by id in turn and stops at the first one that is absent.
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
import gov.valletro.edulive.controls.X5WebView;

public final class AdapterZhuantiHtmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView html;

  @NonNull
  public final X5WebView webView;

  private AdapterZhuantiHtmlBinding(@NonNull LinearLayout rootView, @NonNull TextView html,
      @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.html = html;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterZhuantiHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterZhuantiHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_zhuanti_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterZhuantiHtmlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and id is overwritten before each one, so if both views are
      // missing the exception names html, the first one checked.
      id = R.id.html;
      TextView html = rootView.findViewById(id);
      if (html == null) {
        break missingId;
      }

      id = R.id.webView;
      X5WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new AdapterZhuantiHtmlBinding((LinearLayout) rootView, html, webView);
    }
    // getResourceName turns the numeric id into its resource name for the message; a missing view
    // is reported by this NullPointerException rather than by returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
