package cn.pelrelor.crm.bean.res;

import java.io.Serializable;

/**
 * 收款记录
 */
public class CollectionRecordBean implements Serializable {

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 创建时间
     */
    private String createTimeString;

    /**
     * 支付状态描述
     */
    private String statusDesc;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 客户姓名
     */
    private String customerName;

    /**
     * 手机号（脱敏）
     */
    private String mobile;

    /**
     * 实收金额，单位：分
     */
    private long realAmount;

    /**
     * 收款方式描述
     */
    private String receiveTypeDesc;

    /**
     * 分校名称
     */
    private String branchSchoolName;

    /**
     * 归属员工
     */
    private String staffName;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Holds the masked number as the server sends it; setMobile can replace it.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * In fen: 12345 means 123.45 yuan, so divide by 100 before display.
     */
    public long getRealAmount() {
        return realAmount;
    }

    public String getReceiveTypeDesc() {
        return receiveTypeDesc;
    }

    public String getBranchSchoolName() {
        return branchSchoolName;
    }

    /**
     * One of only two setters; every other field is set by JSON parsing alone.
     */
    public void setBranchSchoolName(String branchSchoolName) {
        this.branchSchoolName = branchSchoolName;
    }

    public String getStaffName() {
        return staffName;
    }
}
