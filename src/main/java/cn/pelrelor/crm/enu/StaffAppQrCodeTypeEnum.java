/*
 * Lists the staff app QR code types, whose only constant pairs code 1 with its display text.
 */
package cn.pelrelor.crm.enu;

public enum StaffAppQrCodeTypeEnum {
    STAFF_BOSS_AUTH_LOGIN(1, "授权登录");

    private int code;
    private String desc;

    StaffAppQrCodeTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
