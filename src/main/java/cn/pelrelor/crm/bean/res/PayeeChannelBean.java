package cn.pelrelor.crm.bean.res;

/**
 * 收款渠道（收款银行）
 */
public class PayeeChannelBean {

    /**
     * 收款渠道id，提交时作为 payeeChannelId
     */
    private int id;

    /**
     * 收款人
     */
    private String payeeName;

    /**
     * 收款支行
     */
    private String payeeSubBranch;

    /**
     * 收款账号
     */
    private String payeeBandCard;

    /**
     * 是否选中，客户端状态
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeSubBranch() {
        return payeeSubBranch;
    }

    public String getPayeeBandCard() {
        return payeeBandCard;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Client-side selection state only. Apart from id, this is the only field with a setter, so
     * the screen can mark the chosen channel.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
