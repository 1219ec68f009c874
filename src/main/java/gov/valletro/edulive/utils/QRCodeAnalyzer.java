/*
 * Decodes barcodes from CameraX analysis frames: each YUV frame is converted to a bitmap, turned
 * into a luminance source and passed to ZXing's MultiFormatReader. On the first successful decode
 * it sets a flag and hands the bitmap and result to the callback, after which frames are skipped
 * until setState(false) resets the flag. Each frame is processed under a lock and closed
 * afterwards.
 */
package gov.valletro.edulive.utils;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantLock;

public class QRCodeAnalyzer implements  ImageAnalysis.Analyzer {


    private ReentrantLock lock = new ReentrantLock();
    private int factor = 1;

    private ResultCallback resultCallback;

    private Size size;

    private byte[] nv21;

    private int realWidth;
    private int realHeight;

    private byte[] arrayY;
    private byte[] arrayU;
    private byte[] arrayV;

    private boolean isReady = false;

    /**
     * Set true after a successful decode to pause scanning; volatile so a setState call from
     * another thread is seen by analyze.
     */
    private volatile boolean RUN_STATE = false;

    private byte[] nv21_rotated;

    @Override
    public void analyze(@NonNull ImageProxy image) {
        try {
            lock.lock();

            // Frames that arrive while paused are only closed, not decoded.
            if(!RUN_STATE){
                if (image.getFormat() == ImageFormat.YUV_420_888 || image.getFormat() == ImageFormat.YUV_422_888 || image.getFormat() == ImageFormat.YUV_444_888) {
                    Bitmap bitmap = BitmapUtils.getBitmap(image);
                    if (bitmap != null) {
                        String base64 = ImageUtil.bitmapToBase64(bitmap);

                        try {
                            MultiFormatReader multiFormatReader = new MultiFormatReader();
                            Hashtable hits = new Hashtable();
                            hits.put(DecodeHintType.CHARACTER_SET, "utf-8");

                            // Holds one packed ARGB int per pixel; a 640x480 bitmap gives 307,200
                            // entries.
                            int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];

                            bitmap.getPixels(data, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), data);
                            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                            // Throws NotFoundException when no code is in the frame; that is
                            // swallowed, so the next frame is simply tried.
                            com.google.zxing.Result result = multiFormatReader.decode(binaryBitmap, hits);
                            if (resultCallback != null) {

                                // Set before the callback runs, so the callback can call
                                // setState(false) to resume scanning without the flag being set
                                // true afterwards.
                                RUN_STATE = true;

                                resultCallback.getFaceFrame(bitmap, result);

                            }
                        } catch (NotFoundException ne) {
                        }
                    }
                }
            }


        } catch (Exception e) {
        } finally {
            // Closing the ImageProxy on every path is what lets CameraX deliver the next frame.
            lock.unlock();
            image.close();
        }
    }

    public void setFaceCallback(ResultCallback resultCallback)
    {
        this.resultCallback = resultCallback;
    }

    public void setState(boolean b) {
        RUN_STATE = b;
    }

    public interface ResultCallback
    {
        void cameraReady(Size size);
        void getFaceFrame(Bitmap resource, com.google.zxing.Result result);
    }
}
