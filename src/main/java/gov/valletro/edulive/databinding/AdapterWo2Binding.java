/*
 * Holds typed references to four child views of the adapter_wo_2 layout: a tip text, two icons and
 * a title. inflate builds the views and passes the root to bind, which finds each by id in a fixed
 * order. bind returns the holder only once all four are present; otherwise it throws with the
 * resource name of the first id it could not find.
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

public final class AdapterWo2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listAdapterTip;

  @NonNull
  public final ImageView woAdapterIcon;

  @NonNull
  public final ImageView woAdapterIcon2;

  @NonNull
  public final TextView woAdapterTitle;

  private AdapterWo2Binding(@NonNull LinearLayout rootView, @NonNull TextView listAdapterTip,
      @NonNull ImageView woAdapterIcon, @NonNull ImageView woAdapterIcon2,
      @NonNull TextView woAdapterTitle) {
    this.rootView = rootView;
    this.listAdapterTip = listAdapterTip;
    this.woAdapterIcon = woAdapterIcon;
    this.woAdapterIcon2 = woAdapterIcon2;
    this.woAdapterTitle = woAdapterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params; attachment happens solely through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_wo_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWo2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.list_adapter_tip;
      TextView listAdapterTip = rootView.findViewById(id);
      if (listAdapterTip == null) {
        break missingId;
      }

      id = R.id.wo_adapter_icon;
      ImageView woAdapterIcon = rootView.findViewById(id);
      if (woAdapterIcon == null) {
        break missingId;
      }

      // wo_adapter_icon2 is a separate id from wo_adapter_icon, and each must resolve to an
      // ImageView for bind to succeed.
      id = R.id.wo_adapter_icon2;
      ImageView woAdapterIcon2 = rootView.findViewById(id);
      if (woAdapterIcon2 == null) {
        break missingId;
      }

      id = R.id.wo_adapter_title;
      TextView woAdapterTitle = rootView.findViewById(id);
      if (woAdapterTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all four lookups pass.
      return new AdapterWo2Binding((LinearLayout) rootView, listAdapterTip, woAdapterIcon,
          woAdapterIcon2, woAdapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
