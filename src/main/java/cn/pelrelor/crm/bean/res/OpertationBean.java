package cn.pelrelor.crm.bean.res;

import java.io.Serializable;

/**
 * 工单操作
 */
public class OpertationBean implements Serializable {

    /**
     * 工单状态操作Id
     */
    private int operationId;

    /**
     * 工单状态操作名称
     */
    private String operationName;


    /**
     * A primitive int, so an absent value reads as 0 rather than null.
     */
    private int systemId;


    /**
     * API地址
     */
    private String apiUrl;

    /**
     * A primitive int, so an unset menu id is indistinguishable from an id of 0.
     */
    private int appMenuId;

    /**
     * Numeric category code; the readable text for it is kept separately in operationCategoryDesc,
     * and the two are set independently.
     */
    private int operationCategory;

    private String operationCategoryDesc;

    /**
     * Starts out null until set.
     */
    private String code;


    public int getOperationId() {
        return operationId;
    }

    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public int getSystemId() {
        return systemId;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public int getAppMenuId() {
        return appMenuId;
    }

    public void setAppMenuId(int appMenuId) {
        this.appMenuId = appMenuId;
    }

    public int getOperationCategory() {
        return operationCategory;
    }

    public void setOperationCategory(int operationCategory) {
        this.operationCategory = operationCategory;
    }

    public String getOperationCategoryDesc() {
        return operationCategoryDesc;
    }

    public void setOperationCategoryDesc(String operationCategoryDesc) {
        this.operationCategoryDesc = operationCategoryDesc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
