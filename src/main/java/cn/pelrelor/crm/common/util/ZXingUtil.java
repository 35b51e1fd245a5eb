/*
 * Makes QR code bitmaps with ZXing, places a scaled logo over the middle of one, and draws a
 * Drawable into a Bitmap. zxing encodes text into a black-and-white bitmap of the requested size.
 * addLogo draws that bitmap onto a new ARGB_8888 canvas, then draws the logo scaled about the
 * centre. The methods share no state; zxing and addLogo return null when the code cannot be
 * encoded or drawn.
 */
package cn.pelrelor.crm.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ZXingUtil {
    /**
     * zxing
     * 将text生成指定大小的二维码Bitmap
     */
    public static Bitmap zxing(String text, final int width, final int height) {
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // 使用utf-8编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 中间要盖 logo（addLogo），用最高纠错级别，二维码仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            // On WriterException there is no matrix, so no bitmap is returned.
            bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // QRCodeWriter returns a matrix at least as large as the requested size, so every (x, y)
        // read below is in range.
        int[] data = new int[width * height];

        // Row y, column x of the picture is the matrix's bit at (x, y).
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    // Set bits become opaque black and clear bits opaque white. RGB_565 has no
                    // alpha channel, which fits an image with no transparency.
                    data[y * width + x] = 0xff000000;
                } else {
                    data[y * width + x] = 0xffffffff;
                }
            }
        }
        return Bitmap.createBitmap(data, width, height, Bitmap.Config.RGB_565);
    }

    /**
     * 把两张图片合并到一起
     * @param qrBitmap   二维码Bitmap
     * @param logoBitmap 二维码中间的logo图片
     * @return 生成的带logo的二维码
     */
    public static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {

        if (qrBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return qrBitmap;
        }

        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();

        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = qrBitmapWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The scale must come before the logo is drawn. Drawing at the unscaled centred spot
            // after scaling about the centre keeps the logo centred: a 200 px logo at 150 in a 500
            // px code, scaled by 0.5 around 250, spans 200 to 300.
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoWidth) / 2, (qrBitmapHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure gives null rather than a partly drawn bitmap.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }


    /**
     * Drawable转换成一个Bitmap
     * @param drawable 要转换的Drawable
     * @return 转换得到的Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables with no intrinsic size return -1; they are drawn at 1 by 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);   // 取drawable的长宽
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        // Drawables that are not opaque get ARGB_8888 to keep their transparency; opaque ones use
        // the smaller RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap   = Bitmap.createBitmap(width, height, config);
        Canvas canvas   = new Canvas(bitmap);         // 建立对应bitmap的画布
        // Bounds must be set before draw, because a Drawable paints only inside its bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把drawable内容画到画布中
        return bitmap;
    }


}
