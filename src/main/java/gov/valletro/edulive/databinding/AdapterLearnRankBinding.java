/*
 * Wraps the views of the adapter_learn_rank layout so callers reach its five TextViews and its
 * LinearLayout root through fields instead of repeated lookups. Both inflate overloads build the
 * view tree and hand its root to bind. bind finds every required child by ID and throws if any is
 * absent. bind can also wrap a tree that was inflated some other way, and the fields never change
 * once it returns.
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

public final class AdapterLearnRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adapterBox;

  @NonNull
  public final TextView adapterDanwei;

  @NonNull
  public final TextView adapterDiqu;

  @NonNull
  public final TextView adapterPx;

  @NonNull
  public final TextView adapterTime;

  @NonNull
  public final TextView adapterXm;

  private AdapterLearnRankBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adapterBox,
      @NonNull TextView adapterDanwei, @NonNull TextView adapterDiqu, @NonNull TextView adapterPx,
      @NonNull TextView adapterTime, @NonNull TextView adapterXm) {
    this.rootView = rootView;
    this.adapterBox = adapterBox;
    this.adapterDanwei = adapterDanwei;
    this.adapterDiqu = adapterDiqu;
    this.adapterPx = adapterPx;
    this.adapterTime = adapterTime;
    this.adapterXm = adapterXm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearnRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearnRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view, so the root is returned here rather than the parent.
    View root = inflater.inflate(R.layout.adapter_learn_rank, parent, false);
    if (attachToParent) {
      // attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearnRankBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when every child exists.
    LinearLayout adapterBox = (LinearLayout) rootView;

    int id;
    // id is set before each lookup, so a break leaves it holding the first missing ID in this
    // order; if both adapter_diqu and adapter_px are absent, only adapter_diqu is reported.
    missingId: {
      id = R.id.adapter_danwei;
      TextView adapterDanwei = rootView.findViewById(id);
      if (adapterDanwei == null) {
        break missingId;
      }

      id = R.id.adapter_diqu;
      TextView adapterDiqu = rootView.findViewById(id);
      if (adapterDiqu == null) {
        break missingId;
      }

      id = R.id.adapter_px;
      TextView adapterPx = rootView.findViewById(id);
      if (adapterPx == null) {
        break missingId;
      }

      id = R.id.adapter_time;
      TextView adapterTime = rootView.findViewById(id);
      if (adapterTime == null) {
        break missingId;
      }

      id = R.id.adapter_xm;
      TextView adapterXm = rootView.findViewById(id);
      if (adapterXm == null) {
        break missingId;
      }

      return new AdapterLearnRankBinding((LinearLayout) rootView, adapterBox, adapterDanwei,
          adapterDiqu, adapterPx, adapterTime, adapterXm);
    }
    // getResourceName turns the integer ID into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
