package cn.pelrelor.crm;

import cn.pelrelor.crm.bean.res.AppVersionBean;
import cn.pelrelor.crm.bean.res.ImeiBean;
import cn.pelrelor.crm.bean.res.PayeeChannelBean;
import cn.pelrelor.crm.bean.res.PrePayBean;
import cn.pelrelor.crm.bean.res.QuickPayResBean;
import cn.pelrelor.crm.bean.res.ReceiveTradeFlowBean;
import cn.pelrelor.crm.bean.res.RoleBean;
import cn.pelrelor.crm.bean.res.SaleFollowClueUserBean;
import cn.pelrelor.crm.bean.res.SaleFollowClueUserResultBean;
import cn.pelrelor.crm.bean.res.StaffClueSettingConfigBean;
import cn.pelrelor.crm.bean.res.UploadImgBean;
import cn.pelrelor.crm.bean.res.UserBean;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.bean.res.WorkOrderPageBean;
import cn.pelrelor.crm.common.http.http.BaseAck;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The CRM API. The "BaseUrl" header names the key of xt_http_url_config.xml whose URL replaces
 * the host (BaseUrlInterceptor); the interceptors sign, encrypt and send the params as a POST body.
 */
public interface ApiBiz {

    /** {verifySceneCode, mobile, bizType, nvcData}; code 21 asks for the slider captcha */
    @Headers("BaseUrl: passport")
    @POST("passport/sms/sendVerifyCode")
    Observable<BaseAck> sendVerifyCode(@Body TreeMap<String, Object> params);

    /** {mobile, password, mobileVerifyCode, verifySceneCode} */
    @Headers("BaseUrl: passport")
    @POST("passport/staff/login")
    Observable<BaseAck<UserBean>> login(@Body TreeMap<String, Object> params);

    /** {roleId}: the role's apps, menus and child menus */
    @Headers("BaseUrl: crm")
    @POST("crm/staff/queryRoleMenu")
    Observable<BaseAck<RoleBean>> queryRoleMenu(@Body TreeMap<String, Object> params);

    /** {oldPassword, newPassword} */
    @Headers("BaseUrl: crm")
    @POST("crm/staff/changePwd")
    Observable<BaseAck> changePwd(@Body TreeMap<String, Object> params);

    /** {}: the devices bound to the staff */
    @Headers("BaseUrl: crm")
    @POST("crm/staff/device/list")
    Observable<BaseAck<List<ImeiBean>>> queryStaffDeviceList(@Body TreeMap<String, Object> params);

    /** {imei, meid} */
    @Headers("BaseUrl: crm")
    @POST("crm/staff/device/bind")
    Observable<BaseAck> bindDevice(@Body TreeMap<String, Object> params);

    /** {}: the staff's sales-assign flag */
    @Headers("BaseUrl: crm")
    @POST("crm/staff/assign/detail")
    Observable<BaseAck<Boolean>> assignDetailSale(@Body TreeMap<String, Object> params);

    /** {status} */
    @Headers("BaseUrl: crm")
    @POST("crm/staff/assign/status")
    Observable<BaseAck> assignStatusSale(@Body TreeMap<String, Object> params);

    /** {versionName} */
    @Headers("BaseUrl: crm")
    @POST("crm/app/version/query")
    Observable<BaseAck<AppVersionBean>> queryStaffAppUpdateVersion(@Body TreeMap<String, Object> params);

    /** {staffToken, state} */
    @Headers("BaseUrl: crm")
    @POST("crm/staff/qrCodeLogin")
    Observable<BaseAck> staffAppQrCodeLogin(@Body TreeMap<String, Object> params);

    /** {staffId}: data.mobile is the next number to dial */
    @Headers("BaseUrl: crm")
    @POST("crm/phone/getPhoneNum")
    Observable<BaseAck<Map<String, String>>> getPhoneNum(@Body TreeMap<String, Object> params);

    /** {callRecords} */
    @Headers("BaseUrl: crm")
    @POST("crm/phone/uploadCallRecords")
    Observable<BaseAck> uploadCallRecords(@Body TreeMap<String, Object> params);

    /** {staffId, stationId, branchSchoolId, [mobile], [encryptMobile]} */
    @Headers("BaseUrl: crm")
    @POST("crm/clue/staffSettingConfig")
    Observable<BaseAck<StaffClueSettingConfigBean>> queryStaffClueSettingConfig(@Body TreeMap<String, Object> params);

    /** {mobile | encryptMobile} */
    @Headers("BaseUrl: crm")
    @POST("crm/clue/searchUser")
    Observable<BaseAck<SaleFollowClueUserBean>> searchClueUser(@Body TreeMap<String, Object> params);

    /** {mobile, interfaceType, pageSize, pageNum} */
    @Headers("BaseUrl: crm")
    @POST("crm/clue/saleFollowMobileList")
    Observable<BaseAck<SaleFollowClueUserResultBean>> querySaleFollowClueMobileList(@Body TreeMap<String, Object> params);

    /** {userId, [flag=1: paid and not yet bound]} */
    @Headers("BaseUrl: crm")
    @POST("crm/prepay/list")
    Observable<BaseAck<List<PrePayBean>>> queryPrePayList(@Body TreeMap<String, Object> params);

    /** {} */
    @Headers("BaseUrl: crm")
    @POST("crm/payee/channelList")
    Observable<BaseAck<List<PayeeChannelBean>>> queryPayeeChannelList(@Body TreeMap<String, Object> params);

    /** {title, money, quickPay, remark, sourceThirdChannelCode, userId, customerId, bank-transfer fields} */
    @Headers("BaseUrl: crm")
    @POST("crm/prepay/quickPay")
    Observable<BaseAck<QuickPayResBean>> quickPay(@Body TreeMap<String, Object> params);

    /** {sceneCode, size, fileName}: OSS credentials and object name */
    @Headers("BaseUrl: upload")
    @POST("upload/oss/stsToken")
    Observable<BaseAck<UploadImgBean>> xtUpload(@Body TreeMap<String, Object> params);

    /** {mobile | customerName, startTime, endTime, pageSize, pageNum} */
    @Headers("BaseUrl: crm")
    @POST("crm/tradeFlow/receiveList")
    Observable<BaseAck<ReceiveTradeFlowBean>> queryReceiveTradeFlowList(@Body TreeMap<String, Object> params);

    /** {userId}: data.mobile */
    @Headers("BaseUrl: crm")
    @POST("crm/user/mobile")
    Observable<BaseAck<Map<String, String>>> queryUserMobile(@Body TreeMap<String, Object> params);

    /** {[name | mobile], pageSize, pageNum} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/changeClass/list")
    Observable<BaseAck<WorkOrderPageBean>> queryChangeClassWorkOrderList(@Body TreeMap<String, Object> params);

    /** {workOrderId, prePaymentCodes} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/changeClass/bindPrePayment")
    Observable<BaseAck> bindPrePayment(@Body TreeMap<String, Object> params);

    /** {[name | mobile], pageSize, pageNum} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/refund/list")
    Observable<BaseAck<WorkOrderPageBean>> queryRefundWorkOrderList(@Body TreeMap<String, Object> params);

    /** {[name | mobile], pageSize, pageNum} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/prePaymentRefund/list")
    Observable<BaseAck<WorkOrderPageBean>> queryPrePaymentRefundWorkOrderList(@Body TreeMap<String, Object> params);

    /** {id} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/prePaymentRefund/detail")
    Observable<BaseAck<WorkOrderBean>> queryPrePaymentRefundWorkOrderDetail(@Body TreeMap<String, Object> params);

    /** {id, remark, passWord} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/prePaymentRefund/turnBackAdopt")
    Observable<BaseAck> turnBackAdopt(@Body TreeMap<String, Object> params);

    /** {[name | mobile], pageSize, pageNum} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/stopSchool/list")
    Observable<BaseAck<WorkOrderPageBean>> queryStopSchoolWorkOrderList(@Body TreeMap<String, Object> params);

    /** {[name | mobile], pageSize, pageNum} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/proceedReading/list")
    Observable<BaseAck<WorkOrderPageBean>> queryProceedReadingWorkOrderList(@Body TreeMap<String, Object> params);

    /** {[name | mobile], pageSize, pageNum} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/customerComplaints/list")
    Observable<BaseAck<WorkOrderPageBean>> queryCustomerComplaintsWorkOrderList(@Body TreeMap<String, Object> params);

    /** {[name | mobile], pageSize, pageNum} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/invoiceChange/list")
    Observable<BaseAck<WorkOrderPageBean>> queryInvoiceChangeWorkOrderList(@Body TreeMap<String, Object> params);

    /** {id} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/cancel")
    Observable<BaseAck> cancelWorkOrder(@Body TreeMap<String, Object> params);

    /** {id, remark} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/adopt")
    Observable<BaseAck> adopt(@Body TreeMap<String, Object> params);

    /** {id, remark} */
    @Headers("BaseUrl: crm")
    @POST("crm/workOrder/reject")
    Observable<BaseAck> reject(@Body TreeMap<String, Object> params);
}
