/*
 * Receives the result of an asynchronous QR code request: a bitmap or a failure.
 */
package cn.pelrelor.crm.common.util.qrcode;

import android.graphics.Bitmap;

public interface QRCodeCallBack {
    void qrCodeSuc(Bitmap bitmap);

    void qrCodeErr();
}
