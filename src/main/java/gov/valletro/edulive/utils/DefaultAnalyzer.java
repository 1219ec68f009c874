/*
 * CameraX analyzer that turns each YUV_420, YUV_422 or YUV_444 frame into a Bitmap through
 * ImageUtil, encodes it as Base64 and passes the string to the FaceCallback set with
 * setFaceCallback; frames in other formats are skipped.
 */
package gov.valletro.edulive.utils;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import java.util.concurrent.locks.ReentrantLock;

public class DefaultAnalyzer implements ImageAnalysis.Analyzer {
    /**
     * Serializes analyze calls so only one frame is converted at a time.
     */
    private ReentrantLock lock = new ReentrantLock();
    private FaceCallback faceCallback;
    private byte[] arrayY;
    private byte[] arrayU;
    private byte[] arrayV;
    private byte[] nv21;
    private byte[] nv21_rotated;
    private Size size;
    private int realWidth;
    private int realHeight;
    private int factor = 1;
    private boolean isReady = false;

    @Override
    public void analyze(@NonNull ImageProxy image) {
        lock.lock();
        try {
            if (image.getFormat() == ImageFormat.YUV_420_888 || image.getFormat() == ImageFormat.YUV_422_888 || image.getFormat() == ImageFormat.YUV_444_888) {
                Bitmap bitmap = ImageUtil.toBitmap(image.getImage());
                if (bitmap != null) {
                    String base64Image = ImageUtil.bitmapToBase64(bitmap);
                    // Frames are still converted when no callback is set; only the delivery step
                    // is skipped.
                    if (faceCallback != null) {
                        faceCallback.getFaceFrame(base64Image);
                    }
                }
            }
        } catch (Exception ignored) {

        } finally {
            lock.unlock();
        }
        // The frame must be closed, or CameraX delivers no further images to this analyzer.
        image.close();
    }

    public void setFaceCallback(FaceCallback faceCallback) {
        this.faceCallback = faceCallback;
    }

    public interface FaceCallback {
        void cameraReady(Size size);

        void getFaceFrame(String base64);
    }
}
