/*
 * Binds the fragment_images layout, whose FrameLayout root must contain one ZoomImageView with id
 * img. Both inflate overloads end in bind, which finds that single child or throws
 * NullPointerException naming the absent id.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.ZoomImageView;

public final class FragmentImagesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ZoomImageView img;

    /**
     * Private; bind is the only caller and passes an img it has already found.
     */
    private FragmentImagesBinding(@NonNull FrameLayout rootView, @NonNull ZoomImageView img) {
        this.rootView = rootView;
        this.img = img;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root keeps only the layout attributes of its own
        // XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImagesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.img;
            // The found view is assigned to ZoomImageView without a type check, so a view of
            // another class under id img fails with ClassCastException here.
            ZoomImageView img = rootView.findViewById(id);
            if (img == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new FragmentImagesBinding((FrameLayout) rootView, img);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
