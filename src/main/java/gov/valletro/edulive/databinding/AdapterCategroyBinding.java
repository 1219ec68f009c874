/*
 * Binds the adapter_categroy layout, a LinearLayout root with one required TextView,
 * wo_adapter_title. inflate creates the tree and calls bind, which looks the TextView up once and
 * wraps it with the root in an immutable holder, so repeated access costs no further searches. A
 * missing wo_adapter_title makes bind throw a NullPointerException naming the id.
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

/**
 * Interface for accessing the layout
 */
public final class AdapterCategroyBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * gov.valletro.edulive.R.id.wo_adapter_title
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView woAdapterTitle;

    /**
     * Constructor
     */
    private AdapterCategroyBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView woAdapterTitle)
    {
        // Both references are final and set only here, so a holder always points at views from one
        // inflated tree.
        this.rootView = rootView;
        this.woAdapterTitle = woAdapterTitle;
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
    public static AdapterCategroyBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.wo_adapter_title;
            // The search runs from the root down; a null result leaves the block with id still
            // holding R.id.wo_adapter_title for the message.
            TextView woAdapterTitle = rootView.findViewById(id);
            if (woAdapterTitle == null) {
                break missingId;
            }

          return new AdapterCategroyBinding(
              (LinearLayout) rootView,
              woAdapterTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate from layout with root
     */
    @NonNull
    public static AdapterCategroyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from layout with root and parent
     */
    @NonNull
    public static AdapterCategroyBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent)
    {
        // The parent only lends layout params during inflation; attaching waits for addView, so
        // bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.adapter_categroy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
