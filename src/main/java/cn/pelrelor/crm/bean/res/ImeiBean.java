package cn.pelrelor.crm.bean.res;

/**
 * 员工已绑定的设备
 */
public class ImeiBean {

    /**
     * 设备 IMEI
     */
    private String imei;

    /**
     * 设备 MEID
     */
    private String meid;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMeid() {
        return meid;
    }

    public void setMeid(String meid) {
        this.meid = meid;
    }
}
