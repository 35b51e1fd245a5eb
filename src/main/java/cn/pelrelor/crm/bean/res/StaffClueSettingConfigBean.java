package cn.pelrelor.crm.bean.res;

/**
 * Not Serializable; every field is a primitive int, so anything unset reads as 0.
 */
public class StaffClueSettingConfigBean {

    /**
     * 线索资料归属：0->默认，1->可选择
     */
    private int ascriptionStatus;

    /**
     * 是否为员工区域事业限制延续：0->正常，1->延续
     */
    private int isStaffStationTransactionLimit;

    /**
     * An int here, while UserBean keeps staffId as a long, so copying from UserBean to this field
     * needs a narrowing cast.
     */
    private int staffId;


    public int getAscriptionStatus() {
        return ascriptionStatus;
    }

    public void setAscriptionStatus(int ascriptionStatus) {
        this.ascriptionStatus = ascriptionStatus;
    }

    public int getIsStaffStationTransactionLimit() {
        return isStaffStationTransactionLimit;
    }

    public void setIsStaffStationTransactionLimit(int isStaffStationTransactionLimit) {
        this.isStaffStationTransactionLimit = isStaffStationTransactionLimit;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }
}
