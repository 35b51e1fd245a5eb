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

    /**
     * Read-only: set by JSON parsing alone; there are no setters.
     */
    public String getImei() {
        return imei;
    }

    public String getMeid() {
        return meid;
    }
}
