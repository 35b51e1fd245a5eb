package cn.pelrelor.crm.bean.res;

import cn.pelrelor.crm.enu.StaffAppQrCodeTypeEnum;

import java.io.Serializable;

public class QrCodeBean implements Serializable {

    /**
     * Holds an enum, so converting an unknown name into this field fails rather than storing the
     * raw text.
     */
    private StaffAppQrCodeTypeEnum qrCodeType;

    private String qrCodeRedirectUrl;

    /**
     * An opaque string carried with the redirect; this class neither parses nor checks it.
     */
    private String state;

    public StaffAppQrCodeTypeEnum getQrCodeType() {
        return qrCodeType;
    }

    public void setQrCodeType(StaffAppQrCodeTypeEnum qrCodeType) {
        this.qrCodeType = qrCodeType;
    }

    public String getQrCodeRedirectUrl() {
        return qrCodeRedirectUrl;
    }

    public void setQrCodeRedirectUrl(String qrCodeRedirectUrl) {
        this.qrCodeRedirectUrl = qrCodeRedirectUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
