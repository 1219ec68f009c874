// Stand-in for uCrop's UCropActivity (see UCrop): with no cropping screen, it cuts the centred
// square out of the upright source, scales it to the maximum result size (when one is set) and
// writes it to the destination (PNG for a .png name, JPEG otherwise) on a background thread, then
// returns RESULT_OK with the output Uri, or UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No screen is shown, so the user can neither adjust nor cancel the crop. Unlike the
        // library's activity, this never returns RESULT_CANCELED, and the result holds only the
        // output Uri, not the crop's size or offsets.
        final Intent request = getIntent();
        final Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        final Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        final int maxWidth = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        final int maxHeight = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent result = new Intent();
                int code;
                try {
                    crop(source, destination, maxWidth, maxHeight);
                    result.putExtra(UCrop.EXTRA_OUTPUT_URI, destination);
                    code = RESULT_OK;
                } catch (Exception e) {
                    result.putExtra(UCrop.EXTRA_ERROR, e);
                    code = UCrop.RESULT_ERROR;
                }
                final int resultCode = code;
                final Intent data = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(resultCode, data);
                        finish();
                    }
                });
            }
        }, "ucrop").start();
    }

    private void crop(Uri source, Uri destination, int maxWidth, int maxHeight) throws IOException {
        if (source == null || destination == null) {
            throw new IOException("缺少图片地址");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        // The crop is always the centred square of the image. In the library, the user sets the
        // frame on screen.
        int side = Math.min(options.outWidth, options.outHeight);
        if (side <= 0) {
            throw new IOException("无法读取图片：" + source);
        }
        int limit = Math.min(maxWidth > 0 ? maxWidth : side, maxHeight > 0 ? maxHeight : side);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= limit) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("无法解码图片：" + source);
        }
        side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        float scale = side > limit ? (float) limit / side : 1f;
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation(source));
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side, matrix, true);
        OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination);
        if (out == null) {
            throw new IOException("无法写入：" + destination);
        }
        try {
            // The output format follows the destination's file name here. The library takes it
            // from its options, which default to JPEG whatever the name.
            boolean png = destination.toString().toLowerCase().endsWith(".png");
            square.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            if (square != bitmap) {
                square.recycle();
            }
            bitmap.recycle();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = open(uri);
        if (in == null) {
            throw new IOException("无法打开：" + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** File Uris are read directly, others through the content resolver. */
    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    private int rotation(Uri uri) {
        try {
            InputStream in = open(uri);
            if (in == null) {
                return 0;
            }
            try {
                return new ExifInterface(in).getRotationDegrees();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
