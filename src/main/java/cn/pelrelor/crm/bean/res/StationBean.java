package cn.pelrelor.crm.bean.res;

import java.io.Serializable;

/**
 * 岗位信息
 */
public class StationBean implements Serializable {

    /**
     * 分校id
     */
    private long branchSchoolId;

    /**
     * 分校名称
     */
    private String branchSchoolName;

    /**
     * 公司id
     */
    private long companyId;

    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 部门id
     */
    private long departmentId;

    /**
     * 部门名称
     */
    private String departmentName;

    /**
     * 角色id，请求头 xt_role_id
     */
    private long roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 员工岗位编码
     */
    private String staffStationCode;

    /**
     * 员工岗位id，请求头 xt_station_id；两个岗位按它比较是否为同一个
     */
    private long staffStationId;

    /**
     * 岗位id
     */
    private long stationId;

    /**
     * 岗位名称
     */
    private String stationName;

    /**
     * 岗位类别
     */
    private long stationTypeId;

    /**
     * 邀请码
     */
    private String invitedCode;

    public long getBranchSchoolId() {
        return branchSchoolId;
    }

    public void setBranchSchoolId(long branchSchoolId) {
        this.branchSchoolId = branchSchoolId;
    }

    public String getBranchSchoolName() {
        return branchSchoolName;
    }

    public void setBranchSchoolName(String branchSchoolName) {
        this.branchSchoolName = branchSchoolName;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * MainActivity compares this with the role whose menus it last loaded, and reloads the menus
     * when the two differ.
     */
    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getStaffStationCode() {
        return staffStationCode;
    }

    public void setStaffStationCode(String staffStationCode) {
        this.staffStationCode = staffStationCode;
    }

    /**
     * This is also the xt_station_id request header value, so it must be the id of the current
     * staff station and not stationId.
     */
    public long getStaffStationId() {
        return staffStationId;
    }

    /**
     * Changing this makes the object a different station for any comparison that goes by
     * staffStationId.
     */
    public void setStaffStationId(long staffStationId) {
        this.staffStationId = staffStationId;
    }

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public long getStationTypeId() {
        return stationTypeId;
    }

    public void setStationTypeId(long stationTypeId) {
        this.stationTypeId = stationTypeId;
    }

    public String getInvitedCode() {
        return invitedCode;
    }

    public void setInvitedCode(String invitedCode) {
        this.invitedCode = invitedCode;
    }
}
