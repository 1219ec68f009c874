/*
 * Implements PictureSelector's ImageEngine with Glide and hands out one shared instance through
 * createGlideEngine. Each load method first checks the context with ActivityCompatHelper and
 * returns without loading if it is no longer usable. Album covers and grid cells are loaded at
 * fixed 180 and 200 pixel sizes, center cropped and with a placeholder. The plain loads keep the
 * source size or the caller's limits.
 */
package gov.valletro.edulive.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import gov.valletro.edulive.R;

/**
 * PictureSelector 的图片加载引擎（Glide）。
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        // Created on the first call; the private constructor leaves this as the only way to get an
        // engine.
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    private GlideEngine() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Skips the load for a finishing or destroyed activity, where Glide.with would throw.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // asBitmap decodes a still image, so an animated cover shows its first frame.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop()
                .placeholder(R.drawable.placeholder_image).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.placeholder_image).into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Pauses the request manager for this context; resumeRequests undoes it.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
