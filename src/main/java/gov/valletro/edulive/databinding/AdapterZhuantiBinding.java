/*
 * Wraps the adapter_zhuanti layout so callers get its views as typed fields instead of repeated
 * lookups. Either inflate overload builds the view tree and passes it to bind, which resolves the
 * one child it needs and fails fast if the layout lacks it. Callers that already hold an inflated
 * view can go straight to bind.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterZhuantiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lLBox;

  @NonNull
  public final ImageView newsAdapterIcon;

  private AdapterZhuantiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lLBox,
      @NonNull ImageView newsAdapterIcon) {
    this.rootView = rootView;
    this.lLBox = lLBox;
    this.newsAdapterIcon = newsAdapterIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterZhuantiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterZhuantiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it; attaching
    // is done by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_zhuanti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterZhuantiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup here: lLBox is the root itself, so it and rootView are the same LinearLayout,
      // and a root of another type fails this cast.
      LinearLayout lLBox = (LinearLayout) rootView;

      id = R.id.news_adapter_icon;
      ImageView newsAdapterIcon = rootView.findViewById(id);
      if (newsAdapterIcon == null) {
        break missingId;
      }

      return new AdapterZhuantiBinding((LinearLayout) rootView, lLBox, newsAdapterIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
