/*
 * Loads each banner image from a String path with Glide, showing load_error when the load fails.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import gov.valletro.edulive.R;

public class ImageAdapter extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path is cast to String, so the banner must be fed strings. The application context
        // ties the load to the app's lifetime.
        Glide.with(context.getApplicationContext()).load((String) path).error(R.drawable.load_error).into(imageView);
    }
}
