package cn.pelrelor.crm.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserBean implements Serializable {


    /**
     * The binding state is kept twice, as the numeric isBindStaff and the readable
     * isBindStaffDesc, and the two are set separately.
     */
    private String wxCpUserId;

    /**
     * 0：未绑定，1：已绑定
     */
    private int isBindStaff;

    private String wxCpContactMeQrCode;

    private String aliasName;


    /**
     * 是否绑定员工
     */
    private String isBindStaffDesc;


    /**
     * 全局唯一token
     */
    private String token;

    /**
     * 当前站点
     */
    private StationBean currentStation;

    /**
     * 站点列表
     */
    List<StationBean> stationList;


    /**
     * A long here but an int in StaffClueSettingConfigBean; keep this in mind when moving ids
     * between the two.
     */
    private long staffId;

    private String staffName;


    /**
     * A primitive long, so 0 means unset; nothing here keeps it in line with currentStation.
     */
    private long staffStationId;

    public long getStaffStationId() {
        return staffStationId;
    }

    public void setStaffStationId(long staffStationId) {
        this.staffStationId = staffStationId;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getWxCpContactMeQrCode() {
        return wxCpContactMeQrCode;
    }

    public void setWxCpContactMeQrCode(String wxCpContactMeQrCode) {
        this.wxCpContactMeQrCode = wxCpContactMeQrCode;
    }

    public String getWxCpUserId() {
        return wxCpUserId;
    }

    public void setWxCpUserId(String wxCpUserId) {
        this.wxCpUserId = wxCpUserId;
    }

    public int getIsBindStaff() {
        return isBindStaff;
    }

    public void setIsBindStaff(int isBindStaff) {
        this.isBindStaff = isBindStaff;
    }

    public String getIsBindStaffDesc() {
        return isBindStaffDesc;
    }

    public void setIsBindStaffDesc(String isBindStaffDesc) {
        this.isBindStaffDesc = isBindStaffDesc;
    }

    public StationBean getCurrentStation() {
        return currentStation;
    }

    public void setCurrentStation(StationBean currentStation) {
        this.currentStation = currentStation;
    }

    public long getStaffId() {
        return staffId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this bean.
     */
    public List<StationBean> getStationList() {
        return stationList;
    }

    /**
     * Keeps the given reference as is, so later changes by the caller are seen here.
     */
    public void setStationList(List<StationBean> stationList) {
        this.stationList = stationList;
    }
}
