/*
 * Shows a payment collection screen built only from values passed in the launch intent: the
 * collection type, a title, an amount given in hundredths and shown with two decimals, the payment
 * link as text, and a QR code of that link with a logo drawn over it. Long-pressing the code saves
 * a snapshot of the image view. The copy button puts the link on the clipboard and the finish
 * button closes the screen. No presenter is created, so everything runs from the injected fields.
 */
package cn.pelrelor.crm.business.collection.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.util.BitmapUtils;
import cn.pelrelor.crm.common.util.ClipboardUtil;
import cn.pelrelor.crm.common.util.ZXingUtil;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * 收款二维码页面
 */
public class CollectionQrCodeActivity extends BaseActivity<CollectionQrCodePresenter> implements ICollectionQrCodeView {

    @BindView(R.id.tvCollectionType)
    TextView tvCollectionType;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvCollectionAmount)
    TextView tvCollectionAmount;

    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;

    @BindView(R.id.tvUrl)
    TextView tvUrl;

    @BindView(R.id.tvFinish)
    TextView tvFinish;

    @Autowired
    String money;
    @Autowired
    String title;
    @Autowired
    String type;
    @Autowired
    String payUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_collection_qr_code);
    }

    @Override
    protected CollectionQrCodePresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitle("快速收款");
        tvCollectionType.setText(type);
        tvTitle.setText(title);
        // money is read as a count of hundredths, so "12345" becomes 123.45 and prints as
        // "123.45". String.format uses the default locale, so the decimal separator can vary.
        tvCollectionAmount.setText(String.format("%.2f",Double.valueOf(money)/100));
        tvUrl.setText(payUrl);
        // The QR bitmap is requested at 172 by 172, in whatever units ZXingUtil takes, before the
        // logo is laid over its centre area.
        Bitmap qrBitmap = ZXingUtil.zxing(payUrl, 172, 172);
        Bitmap logoBitmap=ZXingUtil.drawableToBitmap(getResources().getDrawable(R.drawable.xtjy_logo));
        ivQrCode.setImageBitmap(ZXingUtil.addLogo(qrBitmap,logoBitmap));
        ivQrCode.setOnLongClickListener(v -> {
            Bitmap bitmap = BitmapUtils.viewToBitmap(ivQrCode);
            // A current-time suffix in milliseconds gives each save a distinct name.
            BitmapUtils.saveBitmap(bitmap, "collectionQrCode"+System.currentTimeMillis());
            // Returning false leaves the long press unconsumed, so other long-click handling can
            // still run.
            return false;
        });
    }


    @OnClick({R.id.tvFinish,R.id.tvCopy})
    public void onFinishClick(View view) {
        switch (view.getId()) {
            case R.id.tvFinish:
                finish();
                break;

            case R.id.tvCopy:
                //复制地址。
                ClipboardUtil.primaryClipboardCopy(CollectionQrCodeActivity.this,payUrl);
                Toasty.success(BaseApplication.getInstance(), "下单链接复制成功").show();
                break;

            default:
                break;
        }
    }


}
