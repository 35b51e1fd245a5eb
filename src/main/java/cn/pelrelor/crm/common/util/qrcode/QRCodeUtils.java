/*
 * Builds QR code bitmaps away from the main thread and hands the result to a QRCodeCallBack on the
 * main thread. Each createQRCode overload fills in defaults (size 150, black on white, no logo)
 * and passes control down to the six-argument version, which calls the encoder. The
 * createCornerQRCode overloads follow the same chain and pipeline, but they pass a successful
 * bitmap through roundBitmap before reporting it. No state is shared between calls, so requests
 * can run at the same time.
 */
package cn.pelrelor.crm.common.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class QRCodeUtils {
    /**
     * Size given to the encoder by overloads that take no size argument.
     */
    private static final int QRCODE_PIC_SIZE = 150;

    public static void createQRCode(String content, QRCodeCallBack callBack) {
        createQRCode(content, QRCODE_PIC_SIZE, callBack);
    }

    public static void createQRCode(String content, int size, QRCodeCallBack callBack) {
        createQRCode(content, size, Color.BLACK, callBack);
    }

    public static void createQRCode(final String content, Bitmap logo, QRCodeCallBack callBack) {
        createQRCode(content, QRCODE_PIC_SIZE, logo, callBack);
    }

    /**
     * A logo request always gets black on white unless the caller uses the full overload with
     * colours.
     */
    public static void createQRCode(final String content, int size, Bitmap logo, QRCodeCallBack callBack) {
        createQRCode(content, size, Color.BLACK, Color.WHITE, logo, callBack);
    }

    public static void createQRCode(final String content, int size, int foregroundColor, QRCodeCallBack callBack) {
        createQRCode(content, size, foregroundColor, Color.WHITE, callBack);
    }

    public static void createQRCode(final String content, int size, int foregroundColor, int backgroundColor, QRCodeCallBack callBack) {
        createQRCode(content, size, foregroundColor, backgroundColor, null, callBack);
    }

    /**
     * Encoding runs on the io scheduler and the callback runs on the main thread. A null bitmap
     * from the encoder, or an exception thrown while encoding, leads to qrCodeErr.
     */
    public static void createQRCode(final String content, final int size, final int foregroundColor, final int backgroundColor, final Bitmap logo, final QRCodeCallBack callBack) {
        // The source emits one value and never calls onComplete, so the subscriber acts only on
        // onNext or onError.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // In RxJava 2 the emitter turns a null value into onError with a
                // NullPointerException, so a null encoder result reaches the throwable handler
                // rather than accept, and both paths end in qrCodeErr.
                emitter.onNext(QRCodeEncoder.syncEncodeQRCode(content, size, foregroundColor, backgroundColor, logo));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap != null) {
                            callBack.qrCodeSuc(bitmap);
                        } else {
                            callBack.qrCodeErr();
                        }
                    }
                }, throwable -> callBack.qrCodeErr());
    }

    public static void createCornerQRCode(String content, int cornerSize, QRCodeCallBack callBack) {
        createCornerQRCode(content, QRCODE_PIC_SIZE, cornerSize, callBack);
    }

    public static void createCornerQRCode(String content, int cornerSize, Bitmap logo, QRCodeCallBack callBack) {
        createCornerQRCode(content, QRCODE_PIC_SIZE, cornerSize, logo, callBack);
    }

    public static void createCornerQRCode(final String content, final int size, final int cornerSize, final Bitmap logo, QRCodeCallBack callBack) {
        createCornerQRCode(content, size, cornerSize, Color.BLACK, Color.WHITE, logo, callBack);
    }

    public static void createCornerQRCode(String content, int size, int cornerSize, QRCodeCallBack callBack) {
        createCornerQRCode(content, size, cornerSize, Color.BLACK, callBack);
    }

    public static void createCornerQRCode(String content, int size, int cornerSize, int foregroundColor, QRCodeCallBack callBack) {
        createCornerQRCode(content, size, cornerSize, foregroundColor, Color.WHITE, callBack);
    }

    public static void createCornerQRCode(String content, int size, int cornerSize, int foregroundColor, int backgroundColor, QRCodeCallBack callBack) {
        createCornerQRCode(content, size, cornerSize, foregroundColor, backgroundColor, null, callBack);
    }

    /**
     * cornerSize is used as both the x and y radius of the rounded mask, so 0 produces an
     * unrounded copy of the encoded bitmap.
     */
    public static void createCornerQRCode(final String content, final int size, final int cornerSize, final int foregroundColor, final int backgroundColor, final Bitmap logo, final QRCodeCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                emitter.onNext(QRCodeEncoder.syncEncodeQRCode(content, size, foregroundColor, backgroundColor, logo));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap != null) {
                            // roundBitmap runs on the main thread here because it comes after
                            // observeOn, and it allocates a second bitmap with the same dimensions
                            // as the encoded one.
                            callBack.qrCodeSuc(roundBitmap(bitmap, cornerSize));
                        } else {
                            callBack.qrCodeErr();
                        }
                    }
                }, throwable -> callBack.qrCodeErr());
    }

    // Clips the bitmap to a rounded rectangle with the given corner radius.
    private static Bitmap roundBitmap(Bitmap bitmap, float corner) {
        // ARGB_4444 keeps an alpha channel so the clipped corners can be transparent, using half
        // the memory of ARGB_8888 with 4 bits per channel.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Clears the canvas to fully transparent so every pixel outside the rounded rectangle
        // stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Draws the mask with the Paint default colour, opaque black; only its alpha matters for
        // the SRC_IN step that follows.
        canvas.drawRoundRect(rectF, corner, corner, paint);
        // SRC_IN keeps source pixels only where the mask already drawn is opaque, so the mask must
        // be drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used as source and destination, so the bitmap is copied without
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
