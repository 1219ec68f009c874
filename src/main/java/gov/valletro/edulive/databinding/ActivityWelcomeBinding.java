/*
 * Binds the activity_welcome layout, whose ConstraintLayout root is exposed both through getRoot
 * and as the container field. inflate creates the tree and passes it to bind. bind casts the root
 * for container, then looks up the five child ids in order, building an immutable holder only if
 * all are present. The first missing id is reported by name in a NullPointerException.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

/**
 * Interface for accessing the layout
 */
public final class ActivityWelcomeBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same view as the root
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * gov.valletro.edulive.R.id.goMain
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView goMain;

    /**
     * gov.valletro.edulive.R.id.loadLinearLayout
     * datafield: android.widget.LinearLayout
     */
    @NonNull
    public final LinearLayout loadLinearLayout;

    /**
     * gov.valletro.edulive.R.id.loadProgressBar
     * datafield: android.widget.ProgressBar
     */
    @NonNull
    public final ProgressBar loadProgressBar;

    /**
     * gov.valletro.edulive.R.id.loadTextView
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView loadTextView;

    /**
     * gov.valletro.edulive.R.id.pic
     */
    @NonNull
    public final ImageView pic;

    /**
     * Constructor
     */
    private ActivityWelcomeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout container,
        @NonNull TextView goMain,
        @NonNull LinearLayout loadLinearLayout,
        @NonNull ProgressBar loadProgressBar,
        @NonNull TextView loadTextView,
        @NonNull ImageView pic)
    {
        // rootView and container receive the same object from bind, so code can use either, and
        // changing the properties of one changes the other.
        this.rootView = rootView;
        this.container = container;
        this.goMain = goMain;
        this.loadLinearLayout = loadLinearLayout;
        this.loadProgressBar = loadProgressBar;
        this.loadTextView = loadTextView;
        this.pic = pic;
    }

    /**
     * The root view
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same instance as the container field.
        return rootView;
    }

    /**
     * Java binding for root view
     */
    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing view.
        int id;
        missingId: {
            // This view is the root.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // container is taken by cast rather than by id, so it has no null check. A root that
            // is not a ConstraintLayout throws ClassCastException before goMain is searched.
            id = R.id.goMain;
            TextView goMain = rootView.findViewById(id);
            if (goMain == null) {
                break missingId;
            }

            // loadLinearLayout, loadProgressBar and loadTextView are each looked up from the root,
            // since findViewById searches the whole subtree regardless of how the three are
            // nested.
            id = R.id.loadLinearLayout;
            LinearLayout loadLinearLayout = rootView.findViewById(id);
            if (loadLinearLayout == null) {
                break missingId;
            }

            id = R.id.loadProgressBar;
            ProgressBar loadProgressBar = rootView.findViewById(id);
            if (loadProgressBar == null) {
                break missingId;
            }

            id = R.id.loadTextView;
            TextView loadTextView = rootView.findViewById(id);
            if (loadTextView == null) {
                break missingId;
            }

            id = R.id.pic;
            ImageView pic = rootView.findViewById(id);
            if (pic == null) {
                break missingId;
            }

          // The root is cast a second time here; both casts yield the same reference, which is
          // stored as rootView and container.
          return new ActivityWelcomeBinding(
              (ConstraintLayout) rootView,
              container,
              goMain,
              loadLinearLayout,
              loadProgressBar,
              loadTextView,
              pic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate from layout with root
     */
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the view tree is created detached and
        // without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from layout with root and parent
     */
    @NonNull
    public static ActivityWelcomeBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent)
    {
        // With attachToRoot false the inflater returns the layout's own root, which is what bind
        // expects. Attaching happens afterwards through addView, and a null parent with
        // attachToParent true fails there.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
