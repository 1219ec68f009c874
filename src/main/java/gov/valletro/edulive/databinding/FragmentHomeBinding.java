/*
 * Gives typed access to the fragment_home layout: a LinearLayout root plus eight required
 * children, among them four image buttons, a logo image, a TabLayout, a ViewPager and an
 * urgentInfo container. Inflation follows one path, from inflate to bind to the private
 * constructor. bind checks children in the listed order, so the reported id is always the first
 * absent one in that order, never a list of all absent ones. Fields are final and set once, and
 * the class keeps no other state.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.valletro.edulive.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton icLanguage;

  @NonNull
  public final ImageButton icQrcode;

  @NonNull
  public final ImageButton icSearch;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageButton tabMore;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final LinearLayout urgentInfo;

  @NonNull
  public final ViewPager vpContent;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton icLanguage,
      @NonNull ImageButton icQrcode, @NonNull ImageButton icSearch, @NonNull ImageView logo,
      @NonNull ImageButton tabMore, @NonNull TabLayout tlTab, @NonNull LinearLayout urgentInfo,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.icLanguage = icLanguage;
    this.icQrcode = icQrcode;
    this.icSearch = icSearch;
    this.logo = logo;
    this.tabMore = tabMore;
    this.tlTab = tlTab;
    this.urgentInfo = urgentInfo;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for standalone inflation: no parent, so no layout params from a container, and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root; attachment, when asked
    // for, happens on the next lines via addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // findViewById searches the root and its descendants, so each child may sit at any depth;
    // lookups stop at the first null.
    missingId: {
      id = R.id.ic_language;
      ImageButton icLanguage = rootView.findViewById(id);
      if (icLanguage == null) {
        break missingId;
      }

      id = R.id.ic_qrcode;
      ImageButton icQrcode = rootView.findViewById(id);
      if (icQrcode == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageButton icSearch = rootView.findViewById(id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tab_more;
      ImageButton tabMore = rootView.findViewById(id);
      if (tabMore == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      TabLayout tlTab = rootView.findViewById(id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.urgentInfo;
      LinearLayout urgentInfo = rootView.findViewById(id);
      if (urgentInfo == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast requires fragment_home to have a LinearLayout root; a different root type throws
      // ClassCastException even after every child was found.
      return new FragmentHomeBinding((LinearLayout) rootView, icLanguage, icQrcode, icSearch, logo,
          tabMore, tlTab, urgentInfo, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name. For example, a
    // layout lacking vp_content fails only after the seven earlier ids were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
