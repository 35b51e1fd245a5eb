package cn.pelrelor.crm.enu;

/**
 * 上报的通话类型，code 与 CallRecordsDao 换算出的类型一致。
 */
public enum CallTypeEnum {
    CALL_OUT(1, "呼出"),
    CALL_IN(2, "呼入"),
    CALL_OUT_LOST(3, "呼出未接通"),
    CALL_IN_LOST(4, "未接来电");

    /**
     * The code, not the ordinal, is the value reported; keep each code unchanged.
     */
    private int code;
    private String desc;

    CallTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
