/*
 * Binds the fragment_c_m_s layout, a FrameLayout root containing one ProgressWebView with id
 * webView. inflate produces the tree, optionally attaches it, and hands it to bind, which returns
 * a binding only when the web view is found.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.ProgressWebView;

public final class FragmentCMSBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressWebView webView;

  private FragmentCMSBinding(@NonNull FrameLayout rootView, @NonNull ProgressWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCMSBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCMSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; attaching happens in the next step, so
    // the returned root is the FrameLayout.
    View root = inflater.inflate(R.layout.fragment_c_m_s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCMSBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webView;
      ProgressWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentCMSBinding((FrameLayout) rootView, webView);
    }
    // Turns the numeric id into its resource name so the message shows the id as declared in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
