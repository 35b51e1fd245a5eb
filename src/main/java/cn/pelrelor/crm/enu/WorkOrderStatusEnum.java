package cn.pelrelor.crm.enu;

/**
 * 工单状态，code 对应 WorkOrderBean.workOrderStatus。
 */
public enum WorkOrderStatusEnum {
    PROCESSING(1, "审批中"),
    REJECTED(2, "已驳回"),
    COMPLETED(3, "已完成"),
    CANCELLED(4, "已取消");

    /**
     * Match statuses by code; the ordinal is one less and is not what is stored.
     */
    private int code;
    private String desc;

    WorkOrderStatusEnum(int code, String desc) {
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
