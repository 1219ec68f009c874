/*
 * Shows one image from a URL in a zoomable view. newInstance stores the URL in the fragment
 * arguments, onCreate reads it back, and onCreateView inflates the layout and starts the Glide
 * load only the first time, returning the same cached root view on later calls.
 */
package gov.valletro.edulive.ui.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.ZoomImageView;

public class ImagesFragment extends Fragment {
    private View view;//缓存View
    private String url;
    /**
     * Passing the URL through arguments instead of a constructor keeps it available when the
     * system recreates the fragment.
     */
    public static ImagesFragment newInstance(String url) {
        ImagesFragment fragment = new ImagesFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                // If there are no arguments, url stays null and Glide is then given a null source,
                // which shows the load_error image.
                url = getArguments().getString("url");
            } catch (Exception e) {

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        if (view == null) {
            // Inflation and the image load run once per fragment instance, while the cached view
            // lives.
            view = inflater.inflate(R.layout.fragment_images, container, false);

            ZoomImageView imageView = view.findViewById(R.id.img);
            try {
                // Loads the image scaled to fit within 1024 by 768 and centered without cropping,
                // with load_error shown if the load fails.
                Glide.with(this).load(url).override(1024, 768).error(R.drawable.load_error).centerInside().into(imageView);
            } catch (Exception ex) {

            }
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
}
