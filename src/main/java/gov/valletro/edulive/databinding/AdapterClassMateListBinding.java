/*
 * Binds the adapter_class_mate_list layout: a LinearLayout root, also exposed as adapterBox, and
 * six required TextViews. inflate creates the tree and passes it to bind. bind casts the root for
 * adapterBox, then looks the six ids up in a fixed order, building an immutable holder only when
 * all are found. The first missing id ends the lookups and is named in a NullPointerException, so
 * one bind call reports one missing view at a time.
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
public final class AdapterClassMateListBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same view as the root
     */
    @NonNull
    public final LinearLayout adapterBox;

    /**
     * gov.valletro.edulive.R.id.class_mate_list_dw
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView classMateListDw;

    /**
     * gov.valletro.edulive.R.id.class_mate_list_dz
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView classMateListDz;

    /**
     * gov.valletro.edulive.R.id.class_mate_list_phone
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView classMateListPhone;

    /**
     * gov.valletro.edulive.R.id.class_mate_list_px
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView classMateListPx;

    /**
     * gov.valletro.edulive.R.id.class_mate_list_xm
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView classMateListXm;

    /**
     * gov.valletro.edulive.R.id.class_mate_list_xs
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView classMateListXs;

    /**
     * Constructor
     */
    private AdapterClassMateListBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout adapterBox,
        @NonNull TextView classMateListDw,
        @NonNull TextView classMateListDz,
        @NonNull TextView classMateListPhone,
        @NonNull TextView classMateListPx,
        @NonNull TextView classMateListXm,
        @NonNull TextView classMateListXs)
    {
        // rootView and adapterBox are set from the same object, so getRoot() and adapterBox are
        // always one view.
        this.rootView = rootView;
        this.adapterBox = adapterBox;
        this.classMateListDw = classMateListDw;
        this.classMateListDz = classMateListDz;
        this.classMateListPhone = classMateListPhone;
        this.classMateListPx = classMateListPx;
        this.classMateListXm = classMateListXm;
        this.classMateListXs = classMateListXs;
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
    public static AdapterClassMateListBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing view.
        int id;
        // adapterBox is taken by cast, not by id, so it has no null check; a root that is not a
        // LinearLayout throws ClassCastException before any lookup.
        missingId: {
            // This view is the root.
            LinearLayout adapterBox = (LinearLayout) rootView;

            // The six lookups run in the order dw, dz, phone, px, xm, xs. If dz and xs are both
            // missing, only dz is reported, because the block is left on the first null.
            id = R.id.class_mate_list_dw;
            TextView classMateListDw = rootView.findViewById(id);
            if (classMateListDw == null) {
                break missingId;
            }

            id = R.id.class_mate_list_dz;
            TextView classMateListDz = rootView.findViewById(id);
            if (classMateListDz == null) {
                break missingId;
            }

            id = R.id.class_mate_list_phone;
            TextView classMateListPhone = rootView.findViewById(id);
            if (classMateListPhone == null) {
                break missingId;
            }

            id = R.id.class_mate_list_px;
            TextView classMateListPx = rootView.findViewById(id);
            if (classMateListPx == null) {
                break missingId;
            }

            id = R.id.class_mate_list_xm;
            TextView classMateListXm = rootView.findViewById(id);
            if (classMateListXm == null) {
                break missingId;
            }

            id = R.id.class_mate_list_xs;
            TextView classMateListXs = rootView.findViewById(id);
            if (classMateListXs == null) {
                break missingId;
            }

          // Every argument is non-null at this point; the root is passed twice, once as rootView
          // and once as adapterBox.
          return new AdapterClassMateListBinding(
              (LinearLayout) rootView,
              adapterBox,
              classMateListDw,
              classMateListDz,
              classMateListPhone,
              classMateListPx,
              classMateListXm,
              classMateListXs);
        }
        // The message carries the resource name of whichever of the six ids failed, taken from the
        // value last assigned to id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate from layout with root
     */
    @NonNull
    public static AdapterClassMateListBinding inflate(@NonNull LayoutInflater inflater) {
        // Defaults to no parent and no attaching, giving a detached root without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from layout with root and parent
     */
    @NonNull
    public static AdapterClassMateListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent)
    {
        // attachToRoot is false so the returned view is always the layout's root; when
        // attachToParent is true, addView attaches it and requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_class_mate_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
