package cn.pelrelor.crm.business.phone;

/**
 * 通话记录同步、上传进度（EventBus 事件）
 */
public class UploadBean {

    /**
     * 当前状态
     */
    private UploadEnum uploadEnum;

    /**
     * 已同步到本地库的条数
     */
    private int syncedCount;

    /**
     * 待同步的条数
     */
    private int unSyncCount;

    /**
     * 已上传的条数
     */
    private int uploadedCount;

    /**
     * 待上传的条数
     */
    private int unUploadCount;

    /**
     * 状态说明
     */
    private String desc;

    public UploadBean(UploadEnum uploadEnum, String desc) {
        this.uploadEnum = uploadEnum;
        this.desc = desc;
    }

    public UploadEnum getUploadEnum() {
        return uploadEnum;
    }

    public int getSyncedCount() {
        return syncedCount;
    }

    public void setSyncedCount(int syncedCount) {
        this.syncedCount = syncedCount;
    }

    public int getUnSyncCount() {
        return unSyncCount;
    }

    public void setUnSyncCount(int unSyncCount) {
        this.unSyncCount = unSyncCount;
    }

    public int getUploadedCount() {
        return uploadedCount;
    }

    public void setUploadedCount(int uploadedCount) {
        this.uploadedCount = uploadedCount;
    }

    public int getUnUploadCount() {
        return unUploadCount;
    }

    public void setUnUploadCount(int unUploadCount) {
        this.unUploadCount = unUploadCount;
    }

    public String getDesc() {
        return desc;
    }
}
