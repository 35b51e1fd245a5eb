package cn.pelrelor.crm.bean.res;

/**
 * 预收款
 */
public class PrePayBean {

    /**
     * Unlike the other beans in this package, this class is not Serializable, so it cannot be
     * passed where Serializable is required.
     */
    private int id;

    /**
     * 标题
     */
    private String title;

    /**
     * 预收款编号
     */
    private String prePaymentNo;

    /**
     * 收银台编码
     */
    private String cashierNo;

    /**
     * Money is held as a whole-number long with no fractional part; the unit is not fixed by this
     * class.
     */
    private long    prePaymentMoney;

    /**
     * Remaining balance uses the same unit as prePaymentMoney; nothing here keeps it at or below
     * that amount.
     */
    private long remainMoney;

    /**
     * 快速缴费：0->否，1->是
     */
    private int quickPay;

    /**
     * 快速缴费描述
     */
    private String quickPayDesc;


    /**
     * 转账确认状态：0->信息已填写待确认,1->转账成功，2->转账失败
     */
    private int transferConfirmStatus;

    /**
     * 转账确认状态描述
     */
    private String transferConfirmStatusDesc;


    /**
     * 缴费状态：0->待缴费，1->已缴费
     */
    private int paymentStatus;

    /**
     * 缴费状态描述
     */
    private String paymentStatusDesc;

    /**
     * A long with no date type, so 0 means unset.
     */
    private long createTime;

    /**
     * A primitive int, so 0 stands for no linked work order.
     */
    private int refundWorkOrderId;

    /**
     * 是否选中
     */
    private boolean selected;

    /**
     * This is client-side selection state, kept alongside the server fields in the same object.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrePaymentNo() {
        return prePaymentNo;
    }

    public void setPrePaymentNo(String prePaymentNo) {
        this.prePaymentNo = prePaymentNo;
    }

    public String getCashierNo() {
        return cashierNo;
    }

    public void setCashierNo(String cashierNo) {
        this.cashierNo = cashierNo;
    }

    public long getPrePaymentMoney() {
        return prePaymentMoney;
    }

    public void setPrePaymentMoney(long prePaymentMoney) {
        this.prePaymentMoney = prePaymentMoney;
    }

    public long getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(long remainMoney) {
        this.remainMoney = remainMoney;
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

    public int getTransferConfirmStatus() {
        return transferConfirmStatus;
    }

    public void setTransferConfirmStatus(int transferConfirmStatus) {
        this.transferConfirmStatus = transferConfirmStatus;
    }

    public String getTransferConfirmStatusDesc() {
        return transferConfirmStatusDesc;
    }

    public void setTransferConfirmStatusDesc(String transferConfirmStatusDesc) {
        this.transferConfirmStatusDesc = transferConfirmStatusDesc;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentStatusDesc() {
        return paymentStatusDesc;
    }

    public void setPaymentStatusDesc(String paymentStatusDesc) {
        this.paymentStatusDesc = paymentStatusDesc;
    }


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRefundWorkOrderId() {
        return refundWorkOrderId;
    }

    public void setRefundWorkOrderId(int refundWorkOrderId) {
        this.refundWorkOrderId = refundWorkOrderId;
    }
}
