/*
 * Binds the activity_user_training_fragment layout, whose only required child is the ViewPager
 * vp_content under a LinearLayout root. inflate creates the tree and hands it to bind, which looks
 * up vp_content once and wraps both views in an immutable holder. bind alone also works on a tree
 * inflated elsewhere.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import gov.valletro.edulive.R;

/**
 * Interface for accessing the layout
 */
public final class ActivityUserTrainingFragmentBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * gov.valletro.edulive.R.id.vp_content
     */
    @NonNull
    public final ViewPager vpContent;

    /**
     * Constructor
     */
    private ActivityUserTrainingFragmentBinding(
        @NonNull LinearLayout rootView,
        @NonNull ViewPager vpContent)
    {
        this.rootView = rootView;
        this.vpContent = vpContent;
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
    public static ActivityUserTrainingFragmentBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.vp_content;
            // findViewById searches the root and all its descendants, so vp_content may sit at any
            // depth; a null result leaves the block and reports R.id.vp_content as missing.
            ViewPager vpContent = rootView.findViewById(id);
            if (vpContent == null) {
                break missingId;
            }

          // The root itself is not looked up by id, only cast, so a layout whose top element is
          // not a LinearLayout throws ClassCastException.
          return new ActivityUserTrainingFragmentBinding(
              (LinearLayout) rootView,
              vpContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate from layout with root
     */
    @NonNull
    public static ActivityUserTrainingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from layout with root and parent
     */
    @NonNull
    public static ActivityUserTrainingFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent)
    {
        // Inflating with attachToRoot false and then calling addView keeps the returned root equal
        // to the inflated layout rather than the parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.activity_user_training_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
