/*
 * Gives typed access to the adapter_course_plan_header layout: a LinearLayout root with four
 * TextViews whose ids are date_time, learning_target, plan_requirement and plan_title. inflate
 * always inflates without attaching and lets the caller's flag decide whether to add the root to
 * parent. bind then resolves each TextView by id and refuses to build a binding with any of them
 * missing.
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

public final class AdapterCoursePlanHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView learningTarget;

  @NonNull
  public final TextView planRequirement;

  @NonNull
  public final TextView planTitle;

  private AdapterCoursePlanHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateTime, @NonNull TextView learningTarget,
      @NonNull TextView planRequirement, @NonNull TextView planTitle) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.learningTarget = learningTarget;
    this.planRequirement = planRequirement;
    this.planTitle = planTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCoursePlanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCoursePlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_course_plan_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCoursePlanHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order date_time, learning_target, plan_requirement, plan_title; a view
    // missing from the tree stops the block at that step, so only the first absent id is reported
    // even if several are missing.
    missingId: {
      id = R.id.date_time;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.learning_target;
      TextView learningTarget = rootView.findViewById(id);
      if (learningTarget == null) {
        break missingId;
      }

      id = R.id.plan_requirement;
      TextView planRequirement = rootView.findViewById(id);
      if (planRequirement == null) {
        break missingId;
      }

      id = R.id.plan_title;
      TextView planTitle = rootView.findViewById(id);
      if (planTitle == null) {
        break missingId;
      }

      return new AdapterCoursePlanHeaderBinding((LinearLayout) rootView, dateTime, learningTarget,
          planRequirement, planTitle);
    }
    // Runs only after a break; id is always assigned here, because each break follows an
    // assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
