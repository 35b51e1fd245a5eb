package cn.pelrelor.crm.business.collection.qrcode;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.collection.quick.QuickCollectionTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics give the bitmap real pixels, which ZXing needs to decode it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionQrCodeTest extends AppDriver {

    @Test
    public void onlineCollectionShowsItsQr() throws Exception {
        QuickCollectionTest.collectOnline(QuickCollectionTest.search(login(MOBILE, PASSWORD, 0), "13900000001"), "定金", "12.34");
        CollectionQrCodeActivity qr = next(CollectionQrCodeActivity.class);
        assertEquals("预支付款支付", text(qr, R.id.tvCollectionType));
        assertEquals("12.34", text(qr, R.id.tvCollectionAmount));
        String url = text(qr, R.id.tvUrl);
        // The link points at the local stub server on port 18765 and ends in a PP number.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:18765/h5/prepay/PP\\d+"));

        ImageView code = qr.findViewById(R.id.ivQrCode);
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The buffer holds one int per pixel, and the stride equals the width, so rows pack
        // without gaps.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // The drawn QR must decode to exactly the link shown as text.
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText());

        click(qr, R.id.tvCopy);
        assertEquals("下单链接复制成功", latestToast());
        ClipboardManager clip = (ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // A long press saves the image. The public Pictures directory must then hold just this one
        // file, so it has to start empty.
        code.performLongClick();
        assertEquals("保存成功", latestToast());
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        assertTrue(saved.length == 1 && saved[0].startsWith("collectionQrCode"));
    }
}
