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

    public void setSaleId(long saleId) {
        this.saleId = saleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
