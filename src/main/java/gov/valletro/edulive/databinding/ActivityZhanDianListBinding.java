/*
 * Binds the activity_zhan_dian_list layout, a LinearLayout root with a single required
 * RecyclerView, list. inflate creates the tree and calls bind, which finds list once and returns
 * an immutable holder; bind can also wrap a tree inflated elsewhere. An absent list id makes bind
 * throw a NullPointerException naming it.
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
public final class ActivityZhanDianListBinding implements ViewBinding {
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
    private ActivityZhanDianListBinding(
        @NonNull LinearLayout rootView,
        @NonNull RecyclerView list)
    {
        this.rootView = rootView;
        this.list = list;
    }

    /**
     * The root view
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root passed to bind, so repeated calls give the same view.
        return rootView;
    }

    /**
     * Java binding for root view
     */
    @NonNull
    public static ActivityZhanDianListBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.list;
            // findViewById searches the whole tree under the root, so list may be nested at any
            // depth, and the first match is used.
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

          return new ActivityZhanDianListBinding(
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
    public static ActivityZhanDianListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root is returned detached, with no layout params
        // derived from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from layout with root and parent
     */
    @NonNull
    public static ActivityZhanDianListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent)
    {
        // The attach choice is applied by addView afterwards; attachToParent true with a null
        // parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.activity_zhan_dian_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
