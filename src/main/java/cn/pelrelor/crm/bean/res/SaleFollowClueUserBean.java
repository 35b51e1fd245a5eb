package cn.pelrelor.crm.bean.res;

/**
 * 线索用户
 */
public class SaleFollowClueUserBean {

    /**
     * 跟进销售（员工id）
     */
    private long saleId;

    /**
     * 用户id，为空表示未注册
     */
    private String userId;

    /**
     * 客户id
     */
    private String customerId;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String mobile;

    public long getSaleId() {
        return saleId;
    }

    /**
     * A null or empty value means the clue user has not registered, so check it before using it as
     * a user id.
     */
    public String getUserId() {
        return userId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Mobile is the only field that can be changed after parsing. The others are read-only.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
