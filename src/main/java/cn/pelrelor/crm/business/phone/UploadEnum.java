/*
 * Lists seven status constants named in Chinese; the enum has no fields or methods.
 */
package cn.pelrelor.crm.business.phone;

/**
 * crm中的枚举
 *
 */

public enum UploadEnum {
    上传任务开启,
    数据同步中,
    同步异常,
    同步完成,
    上传中,
    上传完成,
    上传异常
}
