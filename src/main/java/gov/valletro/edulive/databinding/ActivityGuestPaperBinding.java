/*
 * Holds typed references to the views of the activity_guest_paper layout, whose root must be a
 * FrameLayout. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * seven child views by ID in a fixed order and fails on the first one that is absent. Only when
 * all seven are found does the private constructor store them in public final fields, so every
 * field is set and non-null.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import gov.valletro.edulive.R;

public final class ActivityGuestPaperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button before;

  @NonNull
  public final TextView datika;

  @NonNull
  public final TextView indexInfo;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout pagebox;

  @NonNull
  public final TextView testTime;

  @NonNull
  public final ViewPager vpContent;

  private ActivityGuestPaperBinding(@NonNull FrameLayout rootView, @NonNull Button before,
      @NonNull TextView datika, @NonNull TextView indexInfo, @NonNull Button next,
      @NonNull LinearLayout pagebox, @NonNull TextView testTime, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.before = before;
    this.datika = datika;
    this.indexInfo = indexInfo;
    this.next = next;
    this.pagebox = pagebox;
    this.testTime = testTime;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuestPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuestPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so addView below is the only attachment, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_guest_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuestPaperBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if before, datika and index_info are found
      // but next is not, id ends as R.id.next and the exception names that resource.
      id = R.id.before;
      Button before = rootView.findViewById(id);
      if (before == null) {
        break missingId;
      }

      id = R.id.datika;
      TextView datika = rootView.findViewById(id);
      if (datika == null) {
        break missingId;
      }

      id = R.id.index_info;
      TextView indexInfo = rootView.findViewById(id);
      if (indexInfo == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pagebox;
      LinearLayout pagebox = rootView.findViewById(id);
      if (pagebox == null) {
        break missingId;
      }

      id = R.id.testTime;
      TextView testTime = rootView.findViewById(id);
      if (testTime == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ActivityGuestPaperBinding((FrameLayout) rootView, before, datika, indexInfo, next,
          pagebox, testTime, vpContent);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
