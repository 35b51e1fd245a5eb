package cn.pelrelor.crm.bean.res;

/**
 * Not Serializable, unlike most of the beans in this package.
 */
public class QuickPayResBean {

    /**
     * 预收款编号
     */
    private String prePaymentNo;

    /**
     * 快速缴费：0->否，1->是
     */
    private int quickPay;

    /**
     * 快速缴费描述
     */
    private String quickPayDesc;

    /**
     * 金额
     */
    private String money;

    /**
     * 标题
     */
    private String title;


    /**
     * 支付链接
     */
    private String payUrl;

    public String getPrePaymentNo() {
        return prePaymentNo;
    }

    public void setPrePaymentNo(String prePaymentNo) {
        this.prePaymentNo = prePaymentNo;
    }

    public int getQuickPay() {
        return quickPay;
    }

    public void setQuickPay(int quickPay) {
        this.quickPay = quickPay;
    }

    public String getQuickPayDesc() {
        return quickPayDesc;
    }

    public void setQuickPayDesc(String quickPayDesc) {
        this.quickPayDesc = quickPayDesc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
