/*
 * Wraps the activity_training_test layout, exposing twelve child views as final typed fields,
 * among them a CameraX PreviewView, a ViewPager and two buttons. inflate builds the tree and hands
 * the root to bind. bind resolves the children in a fixed order, stops at the first null, and
 * otherwise passes every view to the private constructor. The FrameLayout root is shared by
 * getRoot and the testBox field.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import gov.valletro.edulive.R;

public final class ActivityTrainingTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button before;

  @NonNull
  public final TextView datika;

  @NonNull
  public final TextView faceTip;

  @NonNull
  public final TextView indexInfo;

  @NonNull
  public final FrameLayout mask;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout pagebox;

  @NonNull
  public final FrameLayout testBox;

  @NonNull
  public final TextView testTime;

  @NonNull
  public final LinearLayout userFace;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final ViewPager vpContent;

  private ActivityTrainingTestBinding(@NonNull FrameLayout rootView, @NonNull Button before,
      @NonNull TextView datika, @NonNull TextView faceTip, @NonNull TextView indexInfo,
      @NonNull FrameLayout mask, @NonNull Button next, @NonNull LinearLayout pagebox,
      @NonNull FrameLayout testBox, @NonNull TextView testTime, @NonNull LinearLayout userFace,
      @NonNull PreviewView viewFinder, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.before = before;
    this.datika = datika;
    this.faceTip = faceTip;
    this.indexInfo = indexInfo;
    this.mask = mask;
    this.next = next;
    this.pagebox = pagebox;
    this.testBox = testBox;
    this.testTime = testTime;
    this.userFace = userFace;
    this.viewFinder = viewFinder;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the root's layout params, and a true
    // attachToParent needs a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_training_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingTestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order below, so when several views are missing the message names the
    // earliest: with both before and next absent, it names before.
    missingId: {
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

      id = R.id.faceTip;
      TextView faceTip = rootView.findViewById(id);
      if (faceTip == null) {
        break missingId;
      }

      id = R.id.index_info;
      TextView indexInfo = rootView.findViewById(id);
      if (indexInfo == null) {
        break missingId;
      }

      id = R.id.mask;
      FrameLayout mask = rootView.findViewById(id);
      if (mask == null) {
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

      // testBox is not searched for by id: it is the root itself cast to FrameLayout, so it can
      // never be missing and testBox is the same object getRoot returns. A root that is not a
      // FrameLayout throws ClassCastException here, before testTime and the later ids are checked.
      FrameLayout testBox = (FrameLayout) rootView;

      id = R.id.testTime;
      TextView testTime = rootView.findViewById(id);
      if (testTime == null) {
        break missingId;
      }

      id = R.id.user_face;
      LinearLayout userFace = rootView.findViewById(id);
      if (userFace == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the testBox cast has passed.
      return new ActivityTrainingTestBinding((FrameLayout) rootView, before, datika, faceTip,
          indexInfo, mask, next, pagebox, testBox, testTime, userFace, viewFinder, vpContent);
    }
    // id still holds the value set just before the failing lookup, so the resource name built from
    // it is that of the one view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
