/*
 * Holds direct references to the four child views of the activity_user_training layout and to its
 * LinearLayout root, so callers reach them without repeated lookups. Either inflate overload
 * creates the view tree and passes it to bind. bind looks each view up by id once and builds an
 * immutable holder; it can also be called on a tree inflated elsewhere. A missing id stops binding
 * with a NullPointerException naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

/**
 * Interface for accessing the layout
 */
public final class ActivityUserTrainingBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * gov.valletro.edulive.R.id.go_home
     */
    @NonNull
    public final ImageButton goHome;

    /**
     * gov.valletro.edulive.R.id.headerTitle
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView headerTitle;

    /**
     * gov.valletro.edulive.R.id.list
     */
    @NonNull
    public final RecyclerView list;

    /**
     * gov.valletro.edulive.R.id.nullData
     */
    @NonNull
    public final TextView nullData;

    /**
     * Constructor
     */
    private ActivityUserTrainingBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageButton goHome,
        @NonNull TextView headerTitle,
        @NonNull RecyclerView list,
        @NonNull TextView nullData)
    {
        // Only bind calls this constructor, and only after every lookup returned non-null, so the
        // public final fields are never null once an instance exists.
        this.rootView = rootView;
        this.goHome = goHome;
        this.headerTitle = headerTitle;
        this.list = list;
        this.nullData = nullData;
    }

    /**
     * The root view
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Java binding for root view
     */
    @NonNull
    public static ActivityUserTrainingBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing view.
        int id;
        missingId: {
            // Ids are checked in a fixed order. If both go_home and list are absent, the message
            // names go_home, because the block is left at the first failure.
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

            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.nullData;
            TextView nullData = rootView.findViewById(id);
            if (nullData == null) {
                break missingId;
            }

          // The cast requires the layout's root element to be a LinearLayout; any other root type
          // throws ClassCastException here even though all four children were found.
          return new ActivityUserTrainingBinding(
              (LinearLayout) rootView,
              goHome,
              headerTitle,
              list,
              nullData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate from layout with root
     */
    @NonNull
    public static ActivityUserTrainingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflated root gets no layout params from a parent and is
        // not attached to anything.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from layout with root and parent
     */
    @NonNull
    public static ActivityUserTrainingBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent)
    {
        // attachToRoot is always false here, so the parent only supplies layout params and
        // attaching is left to the explicit addView below. A true attachToParent with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_user_training, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
