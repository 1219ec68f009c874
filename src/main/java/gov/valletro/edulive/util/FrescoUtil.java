/*
 * Loads a Uri into a SimpleDraweeView with Fresco and asks the pipeline to decode it at the given
 * width and height instead of full size.
 */
package gov.valletro.edulive.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 加载图片时先缩到给定大小 (头像等小图不必解码原图)
 */
public class FrescoUtil {

    public static void frescoResize(Uri uri, int width, int height, SimpleDraweeView view) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // The view's current controller is passed as the old controller, so Fresco can reuse it
        // rather than start fresh on every call.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }
}
