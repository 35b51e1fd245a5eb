/*
 * Presenter for the QR code screen that adds no behaviour of its own beyond handing the view to
 * BasePresenter.
 */
package cn.pelrelor.crm.business.collection.qrcode;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.common.base.BasePresenter;

/**
 * 收款二维码页面。
 */
public class CollectionQrCodePresenter extends BasePresenter<ApiBiz, ICollectionQrCodeView> {

    public CollectionQrCodePresenter(ICollectionQrCodeView view) {
        super(view);
    }

}
