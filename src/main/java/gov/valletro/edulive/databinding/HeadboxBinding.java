/*
 * Binds the headbox layout's views: two ImageButtons, goHome and headImgbut, and a headerTitle
 * TextView. inflate adds the layout straight into a caller's ViewGroup and then binds that parent,
 * so the binding's root is the parent rather than a view created by the layout. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class HeadboxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton goHome;

  @NonNull
  public final ImageButton headImgbut;

  @NonNull
  public final TextView headerTitle;

  private HeadboxBinding(@NonNull View rootView, @NonNull ImageButton goHome,
      @NonNull ImageButton headImgbut, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.goHome = goHome;
    this.headImgbut = headImgbut;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadboxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Explicit check so a null parent fails with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind searches parent and its
    // descendants; calling this twice on one parent adds a second copy.
    inflater.inflate(R.layout.headbox, parent);
    return bind(parent);
  }

  @NonNull
  public static HeadboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.go_home;
      ImageButton goHome = rootView.findViewById(id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.head_imgbut;
      ImageButton headImgbut = rootView.findViewById(id);
      if (headImgbut == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type can serve as the root here.
      return new HeadboxBinding(rootView, goHome, headImgbut, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
