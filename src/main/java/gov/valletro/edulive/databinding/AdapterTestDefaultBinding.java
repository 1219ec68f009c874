/*
 * Binds the adapter_test_default layout, whose root is a CardView holding four text views, into
 * one holder with a field per view. inflate builds the view tree and passes its root to bind. bind
 * checks the four ids in the order Score, startTime, status, sync and stops at the first that is
 * absent.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterTestDefaultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView Score;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView sync;

  private AdapterTestDefaultBinding(@NonNull CardView rootView, @NonNull TextView Score,
      @NonNull TextView startTime, @NonNull TextView status, @NonNull TextView sync) {
    this.rootView = rootView;
    this.Score = Score;
    this.startTime = startTime;
    this.status = status;
    this.sync = sync;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTestDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTestDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, LayoutInflater returns the inflated layout root rather than the
    // parent, so bind always receives the view it casts to CardView; attaching is then done
    // separately.
    View root = inflater.inflate(R.layout.adapter_test_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTestDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. A null result breaks out with id still naming that
    // view, so only the first missing view is reported.
    missingId: {
      id = R.id.Score;
      TextView Score = rootView.findViewById(id);
      if (Score == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sync;
      TextView sync = rootView.findViewById(id);
      if (sync == null) {
        break missingId;
      }

      // The root must be the CardView of this layout; passing another view type fails on the cast.
      return new AdapterTestDefaultBinding((CardView) rootView, Score, startTime, status, sync);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
