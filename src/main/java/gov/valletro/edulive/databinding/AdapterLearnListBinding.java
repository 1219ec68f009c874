/*
 * Wraps one inflated adapter_learn_list layout whose root is a CardView, exposing the card, an
 * inner LinearLayout, a cover image and four text views (bixu, start and end dates, title).
 * inflate builds the tree unattached and passes it to bind, which looks children up in the order
 * bixu, end_date, mp4_cover, pageLinearLayout, start_date, title. The first absent one aborts the
 * search and is the id named in the thrown exception.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class AdapterLearnListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bixu;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final ImageView mp4Cover;

  /**
   * Refers to the same CardView as rootView; bind assigns the root to both.
   */
  @NonNull
  public final CardView pageCard;

  @NonNull
  public final LinearLayout pageLinearLayout;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView title;

  private AdapterLearnListBinding(@NonNull CardView rootView, @NonNull TextView bixu,
      @NonNull TextView endDate, @NonNull ImageView mp4Cover, @NonNull CardView pageCard,
      @NonNull LinearLayout pageLinearLayout, @NonNull TextView startDate,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bixu = bixu;
    this.endDate = endDate;
    this.mp4Cover = mp4Cover;
    this.pageCard = pageCard;
    this.pageLinearLayout = pageLinearLayout;
    this.startDate = startDate;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearnListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the card itself; attaching, when requested,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.adapter_learn_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearnListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.bixu;
      TextView bixu = rootView.findViewById(id);
      if (bixu == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = rootView.findViewById(id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.mp4_cover;
      ImageView mp4Cover = rootView.findViewById(id);
      if (mp4Cover == null) {
        break missingId;
      }

      // No lookup for pageCard: the root is cast directly, so it cannot cause the missing-id path,
      // only a ClassCastException if the root is not a CardView.
      CardView pageCard = (CardView) rootView;

      id = R.id.pageLinearLayout;
      // Typed as LinearLayout; a view of another class under this id throws ClassCastException on
      // assignment.
      LinearLayout pageLinearLayout = rootView.findViewById(id);
      if (pageLinearLayout == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AdapterLearnListBinding((CardView) rootView, bixu, endDate, mp4Cover, pageCard,
          pageLinearLayout, startDate, title);
    }
    // Names the lookup that failed via its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
