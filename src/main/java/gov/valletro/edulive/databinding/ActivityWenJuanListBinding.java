/*
 * Binds the activity_wen_juan_list layout: a LinearLayout root holding a TextView, nullData, and
 * an XRecyclerView from the com.jcodecraeer library. inflate creates the tree and hands it to
 * bind, which looks up nullData and then recyclerView and builds an immutable holder only when
 * both exist. A missing id ends the search and is reported by name in a NullPointerException.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.R;

/**
 * Interface for accessing the layout
 */
public final class ActivityWenJuanListBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * gov.valletro.edulive.R.id.nullData
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView nullData;

    /**
     * gov.valletro.edulive.R.id.recyclerView
     * datafield: com.jcodecraeer.xrecyclerview.XRecyclerView
     */
    @NonNull
    public final XRecyclerView recyclerView;

    /**
     * Constructor
     */
    private ActivityWenJuanListBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView nullData,
        @NonNull XRecyclerView recyclerView)
    {
        // Only bind calls this constructor, after both lookups succeeded, so neither field is ever
        // null.
        this.rootView = rootView;
        this.nullData = nullData;
        this.recyclerView = recyclerView;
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
    public static ActivityWenJuanListBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing view.
        int id;
        missingId: {
            // nullData is checked first; if both views are absent, only R.id.nullData is named.
            id = R.id.nullData;
            TextView nullData = rootView.findViewById(id);
            if (nullData == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // The result is assigned to XRecyclerView, so a view with this id of a different class
            // throws ClassCastException rather than leaving the block.
            XRecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

          return new ActivityWenJuanListBinding(
              (LinearLayout) rootView,
              nullData,
              recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate from layout with root
     */
    @NonNull
    public static ActivityWenJuanListBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the returned root is detached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from layout with root and parent
     */
    @NonNull
    public static ActivityWenJuanListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent)
    {
        // Attaching is done by addView after inflating, so the value passed to bind is always the
        // layout's root, even when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_wen_juan_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
