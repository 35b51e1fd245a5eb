package cn.pelrelor.crm.bean.res;

import java.io.Serializable;

/**
 * app版本号
 */

public class AppVersionBean implements Serializable {

    /**
     * Plain data holder for an app version response; every field is a wrapper or reference, so any
     * of them may be null until set.
     */
    private String appName;

    private String appVersion;

    private String updateExplain;


    private String downloadUrl;

    /**
     * Declared as Integer rather than int, so a missing value stays null instead of defaulting to
     * 0; unboxing it without a null check throws.
     */
    private Integer appUpdateType;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUpdateExplain() {
        return updateExplain;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Integer getAppUpdateType() {
        return appUpdateType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUpdateExplain(String updateExplain) {
        this.updateExplain = updateExplain;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setAppUpdateType(Integer appUpdateType) {
        this.appUpdateType = appUpdateType;
    }
}
