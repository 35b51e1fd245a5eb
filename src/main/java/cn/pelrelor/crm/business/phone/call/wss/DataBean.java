package cn.pelrelor.crm.business.phone.call.wss;

/**
 * 推送数据
 */
public class DataBean {

    /**
     * callPhone / heartBeat / register
     */
    private String eventCode;

    /**
     * 要拨打的号码
     */
    private String mobile;

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
