/*
 * Converts images between camera frames, Bitmaps and Base64 JPEG text. toBitmap uses copyPlane to
 * repack a YUV_420_888 frame into an NV21 byte array, compresses that to JPEG through YuvImage and
 * decodes the JPEG back. rotateBitmap and bitmapToBase64 work on any Bitmap.
 */
package gov.valletro.edulive.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * 图片转换：相机帧转 Bitmap、旋转、Bitmap 转 Base64（JPEG）。
 */
public class ImageUtil {

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; the Base64 text has no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the same Bitmap object rather than a
        // copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the rotated pixels; at 90 or 270 degrees the result has width and
        // height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * YUV_420_888 帧转 Bitmap（经 NV21 与 JPEG），其他格式返回 null。
     */
    public static Bitmap toBitmap(Image image) {
        if (image == null || image.getFormat() != ImageFormat.YUV_420_888) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // NV21 holds one luma byte per pixel plus one V and one U byte per 2x2 block: 640x480
        // needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        // Y 平面逐行拷贝
        int pos = copyPlane(planes[0], width, height, nv21, 0, 1);
        // NV21 的色度为 V、U 交错
        copyPlane(planes[2], width / 2, height / 2, nv21, pos, 2);
        // U goes into the slot after each V, starting at pos + 1, so the chroma area reads V, U,
        // V, U.
        copyPlane(planes[1], width / 2, height / 2, nv21, pos + 1, 2);

        // null strides mean tightly packed rows, which copyPlane produces by skipping row padding.
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Reads each sample at row * rowStride + col * pixelStride, which skips row padding and the
     * other channel in interleaved chroma buffers. It writes to every outStride-th byte from
     * offset and returns the position after the last write. For the Y plane with stride 1 that
     * position is width * height, where the chroma starts.
     */
    private static int copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int outStride) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int pos = offset;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[pos] = buffer.get(row * rowStride + col * pixelStride);
                pos += outStride;
            }
        }
        return pos;
    }
}
