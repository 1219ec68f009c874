/*
 * Binds the activity_wen_juan layout, a LinearLayout root with one required RecyclerView, list.
 * inflate creates the tree and calls bind, which finds list by id and returns an immutable holder,
 * or throws a NullPointerException naming the id if it is absent.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

/**
 * Interface for accessing the layout
 */
public final class ActivityWenJuanBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * gov.valletro.edulive.R.id.list
     */
    @NonNull
    public final RecyclerView list;

    /**
     * Constructor
     */
    private ActivityWenJuanBinding(
        @NonNull LinearLayout rootView,
        @NonNull RecyclerView list)
    {
        // Stored exactly as bind found them: rootView is the inflated root and list is a
        // descendant of it.
        this.rootView = rootView;
        this.list = list;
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
    public static ActivityWenJuanBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing view.
        int id;
        missingId: {
            // list is the only required id, so a failure message from this method can only name
            // R.id.list.
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

          // A root that is not a LinearLayout throws ClassCastException here, after list was
          // already found.
          return new ActivityWenJuanBinding(
              (LinearLayout) rootView,
              list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate from layout with root
     */
    @NonNull
    public static ActivityWenJuanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from layout with root and parent
     */
    @NonNull
    public static ActivityWenJuanBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent)
    {
        // attachToRoot stays false so the returned view is the layout's root; addView then
        // attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_wen_juan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
