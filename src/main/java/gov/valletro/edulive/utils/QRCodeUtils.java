/*
 * Renders text as a QR code bitmap with ZXing: the text is encoded into a module matrix at the
 * requested size, and each matrix cell is painted with the dark or light color. The two short
 * overloads fix UTF-8, error level H and margin 1, and differ in size and dark color.
 */
package gov.valletro.edulive.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtils {

    /**
     * 生成二维码图片
     * @param content
     */
    public static Bitmap createQRCodeBitmap(String content)
    {
        // 1000x1000 pixels, black on white.
        return createQRCodeBitmap(content, 1000, 1000, "UTF-8",
                "H", "1", Color.BLACK, Color.WHITE);
    }

    /**
     * 400x400 pixels with a caller-chosen dark color on white.
     */
    public static Bitmap createQRCodeBitmap(String content, int color)
    {
        return createQRCodeBitmap(content, 400, 400, "UTF-8",
                "H", "1", color, Color.WHITE);
    }

    /**
     * 生成二维码图片
     * @param content 内容
     * @param width 二维码的宽
     * @param height 二维码的高
     * @param character_set 字符集
     * @param margin 空白区域大小
     * @param error_correction 纠错等级
     * @param color_black 黑色块颜色
     * @param color_white 白色块颜色
     */
    public static Bitmap createQRCodeBitmap(String content,
                                            int width, int height, String character_set, String error_correction,
                                            String margin, int color_black, int color_white) {

        // 文本内容为空时，不生成二维码图片
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }

        try {

            // Hint values are passed as strings; ZXing parses error level names such as "H" and
            // margin numbers such as "1" from them.
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();

            // 字符集
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 纠错等级L/M/Q/H
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白区大小
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }

            // 容错率 L < M < Q < H
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hst);
            // Row-major buffer: cell (x, y) lands at y * width + x, so in a 400-wide image x=5,
            // y=2 is index 805.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = color_black;// 记录黑块信息
                    } else {
                        pixels[y * width + x] = color_white;// 记录白块信息
                    }
                }
            }
            // 生成二维码图片
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);// 设置图片的宽度和长度
            // Stride equals width because the buffer has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;

        } catch (WriterException e) {
            // Encoding failures are logged and fall through to return null; other exceptions
            // propagate to the caller.
            e.printStackTrace();
        }
        return null;
    }
}
