package cn.pelrelor.crm.business.db.bean;

/**
 * 本地通话记录（表 call_records）
 */
public class CallRecordsBean {

    /**
     * _id
     */
    private int id;

    private String identityId;

    /**
     * 开始时间（毫秒）
     */
    private String startTime;

    /**
     * 电话号码
     */
    private String telNumber;

    /**
     * 通话时长（秒）
     */
    private String duration;

    /**
     * 通话类型
     */
    private String telType;

    /**
     * "true" / "false"
     */
    private String isUpload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Milliseconds are stored as a string because start_time is a TEXT column. Parse before
     * comparing: "999" sorts after "1000" as text.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Seconds as text. Every column except _id is TEXT.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTelType() {
        return telType;
    }

    public void setTelType(String telType) {
        this.telType = telType;
    }

    public String getIsUpload() {
        return isUpload;
    }

    /**
     * Stored as the text "true" or "false", not a boolean, to match the TEXT column is_upload.
     */
    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }
}
