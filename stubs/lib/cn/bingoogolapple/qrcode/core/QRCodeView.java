/*
 * Stand-in for cn.bingoogolapple.qrcode.core.QRCodeView (bingoogolapple BGAQRCode-Android), which
 * is not served. A small replacement with only the members this app calls (setDelegate,
 * startCamera, startSpot, showScanRect, stopCamera, onDestroy and the Delegate interface).
 *
 * The camera is a device: this is a plain View, and the camera/spot calls only keep state.
 * A driver hands the view a picture instead of a camera frame with decodeQRCode(Bitmap) (the
 * library's own "decode a picture" entry point): the subclass decodes it and the result goes to
 * Delegate.onScanQRCodeSuccess, null when nothing was recognised. When called on the main thread
 * the delegate is called at once; from another thread it is posted to the main thread.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public abstract class QRCodeView extends View {

    protected Delegate mDelegate;
    protected boolean mCameraStarted;
    protected boolean mSpotAble;
    protected boolean mScanRectShown;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * This stub only sets a flag, while the library's startCamera opens the device camera. Here,
     * frames come only through decodeQRCode.
     */
    public void startCamera() {
        mCameraStarted = true;
    }

    public void stopCamera() {
        mSpotAble = false;
        mCameraStarted = false;
    }

    public void startSpot() {
        mSpotAble = true;
    }

    public void showScanRect() {
        mScanRectShown = true;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * Decodes the picture and reports the text (or null) to the delegate.
     */
    public void decodeQRCode(Bitmap bitmap) {
        final String result = processBitmapData(bitmap);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(result);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(result);
                }
            });
        }
    }

    private void deliver(String result) {
        if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /**
     * @return the decoded text, or null when the picture holds no readable code
     */
    protected abstract String processBitmapData(Bitmap bitmap);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
