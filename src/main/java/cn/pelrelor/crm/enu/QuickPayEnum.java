package cn.pelrelor.crm.enu;

/**
 * 快速收款方式，code 作为 quickPay 参数提交。
 */
public enum QuickPayEnum {
    /**
     * The constant names equal their desc, so name() gives the same text.
     */
    线上支付(1, "线上支付"),
    银行转帐(2, "银行转帐");

    private int code;
    private String desc;

    QuickPayEnum(int code, String desc) {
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
