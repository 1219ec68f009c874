/*
 * Binds the fragment_video layout: a LinearLayout root holding a headerTitle TextView, a material
 * TabLayout and a ViewPager. bind resolves headerTitle, tlTab and vpContent in that order and
 * builds the binding only when all three are present; otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id. The inflate overloads create the tree and
 * delegate to bind.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.valletro.edulive.R;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final ViewPager vpContent;

  private FragmentVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTitle,
      @NonNull TabLayout tlTab, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.tlTab = tlTab;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a parent only provides layout params; the view joins the parent
    // below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      TabLayout tlTab = rootView.findViewById(id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      return new FragmentVideoBinding((LinearLayout) rootView, headerTitle, tlTab, vpContent);
    }
    // Example: if the tab layout is absent, the break happens right after id is set to
    // R.id.tl_tab, vp_content is never looked up, and the message names tl_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
