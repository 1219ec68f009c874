/*
 * Binds the activity_video layout: a LinearLayout root holding ten required views, among them an
 * ExoPlayer PlayerView, a CameraX PreviewView and a RecyclerView. Each inflate overload inflates
 * the layout and calls bind, which looks the ten ids up one after another and builds the holder
 * only when every lookup succeeded. The first failed lookup ends the search and its id name goes
 * into a NullPointerException, so later ids are never checked. Instances are immutable; callers
 * reach the views through the public final fields and the root through getRoot.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import gov.valletro.edulive.R;

/**
 * Interface for accessing the layout
 */
public final class ActivityVideoBinding implements ViewBinding {
    /**
     * The root view
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * gov.valletro.edulive.R.id.faceBox
     */
    @NonNull
    public final LinearLayout faceBox;

    /**
     * gov.valletro.edulive.R.id.go_home
     */
    @NonNull
    public final ImageButton goHome;

    /**
     * gov.valletro.edulive.R.id.mess
     * datafield: android.widget.TextView
     */
    @NonNull
    public final TextView mess;

    /**
     * gov.valletro.edulive.R.id.recyclerView
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * gov.valletro.edulive.R.id.toolbar
     */
    @NonNull
    public final LinearLayout toolbar;

    /**
     * gov.valletro.edulive.R.id.toolbarImg
     */
    @NonNull
    public final ImageView toolbarImg;

    /**
     * gov.valletro.edulive.R.id.user_face
     */
    @NonNull
    public final LinearLayout userFace;

    /**
     * gov.valletro.edulive.R.id.videoBox
     */
    @NonNull
    public final FrameLayout videoBox;

    /**
     * gov.valletro.edulive.R.id.video_view
     */
    @NonNull
    public final PlayerView videoView;

    /**
     * gov.valletro.edulive.R.id.view_finder
     */
    @NonNull
    public final PreviewView viewFinder;

    /**
     * Constructor
     */
    private ActivityVideoBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout faceBox,
        @NonNull ImageButton goHome,
        @NonNull TextView mess,
        @NonNull RecyclerView recyclerView,
        @NonNull LinearLayout toolbar,
        @NonNull ImageView toolbarImg,
        @NonNull LinearLayout userFace,
        @NonNull FrameLayout videoBox,
        @NonNull PlayerView videoView,
        @NonNull PreviewView viewFinder)
    {
        // Arguments arrive in the same order bind found them and are stored as given; the holder
        // keeps no state besides these references.
        this.rootView = rootView;
        this.faceBox = faceBox;
        this.goHome = goHome;
        this.mess = mess;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarImg = toolbarImg;
        this.userFace = userFace;
        this.videoBox = videoBox;
        this.videoView = videoView;
        this.viewFinder = viewFinder;
    }

    /**
     * The root view
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the very view passed to bind, cast once to LinearLayout, so it is the same
        // object as the inflated root.
        return rootView;
    }

    /**
     * Java binding for root view
     */
    @NonNull
    public static ActivityVideoBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing view.
        int id;
        missingId: {
            // Ten lookups run in declaration order, faceBox first and view_finder last. A layout
            // missing both toolbar and video_view reports toolbar, because the block is left at
            // the first null.
            id = R.id.faceBox;
            LinearLayout faceBox = rootView.findViewById(id);
            if (faceBox == null) {
                break missingId;
            }

            id = R.id.go_home;
            ImageButton goHome = rootView.findViewById(id);
            if (goHome == null) {
                break missingId;
            }

            id = R.id.mess;
            TextView mess = rootView.findViewById(id);
            if (mess == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarImg;
            ImageView toolbarImg = rootView.findViewById(id);
            if (toolbarImg == null) {
                break missingId;
            }

            id = R.id.user_face;
            LinearLayout userFace = rootView.findViewById(id);
            if (userFace == null) {
                break missingId;
            }

            id = R.id.videoBox;
            FrameLayout videoBox = rootView.findViewById(id);
            if (videoBox == null) {
                break missingId;
            }

            id = R.id.video_view;
            // findViewById has a generic return type, so the result is cast to PlayerView on
            // assignment; a view with this id but an unrelated class throws ClassCastException
            // instead of leaving the block.
            PlayerView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.view_finder;
            PreviewView viewFinder = rootView.findViewById(id);
            if (viewFinder == null) {
                break missingId;
            }

          // Reached only when all ten lookups returned non-null, which is what lets every
          // constructor argument be @NonNull.
          return new ActivityVideoBinding(
              (LinearLayout) rootView,
              faceBox,
              goHome,
              mess,
              recyclerView,
              toolbar,
              toolbarImg,
              userFace,
              videoBox,
              videoView,
              viewFinder);
        }
        // getResourceName turns the int id into a readable name such as
        // gov.valletro.edulive:id/view_finder, so the message identifies the view without looking up
        // numbers.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers need no try block and a layout mismatch
        // surfaces as a runtime crash at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate from layout with root
     */
    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no parent until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate from layout with root and parent
     */
    @NonNull
    public static ActivityVideoBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent)
    {
        // The parent, when given, only supplies layout params to the inflated root. Attaching is
        // deferred to addView so that bind receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true; otherwise addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

}
