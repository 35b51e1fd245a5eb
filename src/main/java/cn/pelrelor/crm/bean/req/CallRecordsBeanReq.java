package cn.pelrelor.crm.bean.req;

/**
 * 上传的通话记录
 */
public class CallRecordsBeanReq {

    /**
     * 本地记录 _id
     */
    private int id;

    /**
     * 开始时间（毫秒）
     */
    private String callTime;

    /**
     * 电话号码
     */
    private String mobile;

    /**
     * 通话时长（秒）
     */
    private String talkTime;

    /**
     * 通话类型：1 呼出，2 呼入，3 呼出未接，4 呼入未接
     */
    private int callType;

    /**
     * 结束时间（毫秒）
     */
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Milliseconds, kept as a string; endTime uses the same unit.
     */
    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Seconds, unlike callTime and endTime, which are milliseconds; convert before comparing the
     * two.
     */
    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
