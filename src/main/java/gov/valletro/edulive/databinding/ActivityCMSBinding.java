/*
 * Binds the activity_c_m_s layout to typed fields for two image buttons, a header text view and a
 * ViewPager. inflate creates the view tree, and bind resolves each child by id in the order
 * goHome, headerTitle, share, vpContent. bind stops at the first child that is absent and throws
 * with that child's resource name. The LinearLayout root is kept private and returned by
 * getRoot().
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
import androidx.viewpager.widget.ViewPager;

import gov.valletro.edulive.R;

public final class ActivityCMSBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final ViewPager vpContent;

  private ActivityCMSBinding(@NonNull LinearLayout rootView, @NonNull ImageButton goHome,
      @NonNull TextView headerTitle, @NonNull ImageButton share, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.goHome = goHome;
    this.headerTitle = headerTitle;
    this.share = share;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCMSBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must place getRoot() in a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCMSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets the parent supply layout parameters, while the
    // attachToParent flag alone decides whether addView runs. If attachToParent is true and parent
    // is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_c_m_s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCMSBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id set to the view it was seeking, so the
    // single throw after the block can report it.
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

      id = R.id.share;
      ImageButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other type throws
      // ClassCastException instead of producing a binding.
      return new ActivityCMSBinding((LinearLayout) rootView, goHome, headerTitle, share,
          vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
