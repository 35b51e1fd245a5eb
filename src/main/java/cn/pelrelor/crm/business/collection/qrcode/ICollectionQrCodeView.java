package cn.pelrelor.crm.business.collection.qrcode;

/**
 * 收款二维码页面。
 */
public interface ICollectionQrCodeView {
}
