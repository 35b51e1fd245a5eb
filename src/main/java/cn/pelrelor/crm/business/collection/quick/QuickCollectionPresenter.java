/*
 * Runs a quick-collection screen: a sales staff member looks up one of their clue customers by
 * phone number and records a payment for them. queryStaffClueSettingConfig checks whether the
 * staff member may close deals at the current station and, if so, passes to searchClueUser, which
 * fills the view and, for registered users, loads recent pre-payment history. submit sends every
 * picked voucher image through compression, an upload-credential request and a direct OSS put, one
 * image at a time, collecting the stored names in imgs, and then calls quickPay to validate the
 * form and create the payment. userId and customerId, written by a successful lookup, are the
 * shared state quickPay sends. Network calls run on the io scheduler and deliver results on the
 * Android main thread, where all view updates happen.
 */
package cn.pelrelor.crm.business.collection.quick;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.PayeeChannelBean;
import cn.pelrelor.crm.bean.res.PrePayBean;
import cn.pelrelor.crm.bean.res.QuickPayResBean;
import cn.pelrelor.crm.bean.res.SaleFollowClueUserBean;
import cn.pelrelor.crm.bean.res.SaleFollowClueUserResultBean;
import cn.pelrelor.crm.bean.res.StaffClueSettingConfigBean;
import cn.pelrelor.crm.bean.res.UploadImgBean;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.http.http.HttpUrlManager;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.StringUtils;
import cn.pelrelor.crm.common.util.image.luban.Luban;
import cn.pelrelor.crm.common.util.image.luban.OnCompressListener;
import cn.pelrelor.crm.enu.QuickPayEnum;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Presenter between the ApiBiz calls and IQuickCollectionView; the view is also cast to
 * BaseActivity for loading dialogs, resources and as the Luban context, so any view passed in must
 * be a BaseActivity or those casts throw ClassCastException.
 */
public class QuickCollectionPresenter extends BasePresenter<ApiBiz, IQuickCollectionView> {

    /**
     * Members used below but not declared here, such as view, biz, getParamsTreeMap, getUserBean
     * and SUCCESS_RESULT_CODE, are inherited.
     */
    public QuickCollectionPresenter(IQuickCollectionView view) {
        super(view);
    }

    // 查询员工在当前站点、门店的线索配置，未限制成交时再搜索线索用户
    public void queryStaffClueSettingConfig(String mobile, String encryptMobile) {
        // Hides the result panel and operation bar and resets the history state before the
        // request, so a previous customer's data is not left on screen while the check runs or
        // when it blocks the deal. Staff id, station id and branch school id come from the
        // logged-in user's current station; each phone field is sent only when non-empty.
        view.getSv().setVisibility(View.GONE);
        view.getLlOperate().setVisibility(View.GONE);
        view.noCollectionHistory(false);
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("staffId", getUserBean().getStaffId());
        paramsTreeMap.put("stationId", getUserBean().getCurrentStation().getStationId());
        paramsTreeMap.put("branchSchoolId", getUserBean().getCurrentStation().getBranchSchoolId());
        if (!TextUtils.isEmpty(mobile))
            paramsTreeMap.put("mobile", mobile);
        if (!TextUtils.isEmpty(encryptMobile))
            paramsTreeMap.put("encryptMobile", encryptMobile);

        biz.queryStaffClueSettingConfig(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<StaffClueSettingConfigBean>>(this) {

                    @Override
                    public void onSuccess(BaseAck<StaffClueSettingConfigBean> baseAck) {
                        if (null != baseAck) {
                            if (SUCCESS_RESULT_CODE == baseAck.getCode()) {
                                StaffClueSettingConfigBean bean = baseAck.getData();
                                // Only the value 1 blocks; any other value, including 0, goes on
                                // to searchClueUser with the same two phone arguments.
                                if(bean.getIsStaffStationTransactionLimit() == 1){
                                    // 员工在当前站点、门店被限制成交
                                    view.getCommonDialog().show();
                                } else {
                                    searchClueUser(mobile, encryptMobile);
                                }
                            } else {
                                // A non-success code shows the server message; a null response
                                // does nothing.
                                Toasty.warning(BaseApplication.getInstance(), baseAck.getMessage()).show();
                            }
                        }
                    }

                    // Failures are silent here; the panels stay hidden from the reset above.
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    //根据手机号搜索线索用户(可以检索脱敏的手机号)
    public void searchClueUser(String mobile, String encryptMobile) {
        // At least one of the two phone values is required; when both are given, the request
        // carries only mobile and encryptMobile is dropped.
        if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(encryptMobile)) {
            Toasty.warning(BaseApplication.getInstance(), "请输入手机号").show();
            return;
        }
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        if (!TextUtils.isEmpty(mobile))
            paramsTreeMap.put("mobile", mobile);
        else if(!TextUtils.isEmpty(encryptMobile))
            paramsTreeMap.put("encryptMobile", encryptMobile);

        ((BaseActivity) view).showLoadingDialog();
        // Both callbacks dismiss the loading dialog opened above before any result handling.
        biz.searchClueUser(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<SaleFollowClueUserBean>>(this) {
                    @Override
                    public void onFailure(int code, String msg) {
                        ((BaseActivity) view).dismissLoadingDialog();
                        Toasty.warning(BaseApplication.getInstance(), msg).show();
                    }

                    @Override
                    public void onSuccess(BaseAck<SaleFollowClueUserBean> baseAck) {
                        ((BaseActivity) view).dismissLoadingDialog();
                        if (null != baseAck) {
                            if (SUCCESS_RESULT_CODE == baseAck.getCode()) {
                                SaleFollowClueUserBean userBean = baseAck.getData();
                                if (null != userBean) {
                                    // A match is accepted only when the clue's sale id equals the
                                    // logged-in staff id; otherwise a warning toast is shown and
                                    // userId and customerId keep their earlier values.
                                    if (userBean.getSaleId() == getUserBean().getStaffId()) {
                                        // These fields are what quickPay later sends, so they are
                                        // overwritten only for a customer this staff member
                                        // follows.
                                        userId = userBean.getUserId();
                                        customerId = userBean.getCustomerId();
                                        view.getTvName().setText(userBean.getName());
                                        view.getTvMobile().setText(userBean.getMobile());
                                        view.getSv().setVisibility(View.VISIBLE);
                                        view.getLlOperate().setVisibility(View.VISIBLE);
                                        // An empty user id marks an unregistered customer: the
                                        // history flag is set, the registered and image sections
                                        // are hidden, the collection-type checkbox is disabled and
                                        // greyed, and the pay-type group is cleared before the
                                        // online radio is checked, so online is the only
                                        // preselection.
                                        if (TextUtils.isEmpty(userBean.getUserId())) {
                                            view.noCollectionHistory(true);

                                            view.getTvStuNum().setText("未注册");
                                            view.getTvStuNum().setTextColor(((BaseActivity) view).getResources().getColor(R.color.common_color_FB4747));
                                            view.getTvSubmit().setText("下一步");

                                            view.getLlRegistered().setVisibility(View.GONE);
                                            view.getLlImages().setVisibility(View.GONE);
                                            view.getCbCollectionType().setClickable(false);
                                            view.getCbCollectionType().setTextColor(((BaseActivity) view).getResources().getColor(R.color.common_color_medium));
                                            view.getRgPayType().clearCheck();
                                            view.getRbOnline().setChecked(true);
                                        } else {
                                            // Registered customers get their pre-payment history
                                            // loaded asynchronously, the voucher sections shown,
                                            // the collection-type checkbox enabled and bank
                                            // transfer preselected.
                                            queryPrePayList(userBean.getUserId());
                                            view.getTvStuNum().setText(userBean.getUserId());
                                            view.getTvStuNum().setTextColor(((BaseActivity) view).getResources().getColor(R.color.common_color_dark));
                                            view.getTvSubmit().setText("提交");

                                            view.getLlRegistered().setVisibility(View.VISIBLE);
                                            view.getLlImages().setVisibility(View.VISIBLE);
                                            view.getCbCollectionType().setClickable(true);
                                            view.getCbCollectionType().setTextColor(((BaseActivity) view).getResources().getColor(R.color.common_color_dark));
                                            view.getRgPayType().clearCheck();
                                            view.getRbBank().setChecked(true);
                                        }
                                    } else {
                                        Toasty.warning(BaseApplication.getInstance(), "该手机号当前不是你跟踪的客户，无法快速收款").show();
                                    }
                                } else {
                                    Toasty.warning(BaseApplication.getInstance(), "你查找的客户在系统中不存在，无法快速收款").show();
                                }
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), baseAck.getMessage()).show();
                            }

                        } else {
                            Toasty.warning(BaseApplication.getInstance(), "你查找的客户在系统中不存在，无法快速收款").show();
                        }
                    }
                });
    }

    //查询客户的历史预支付记录
    public void queryPrePayList(String userId) {

        // Loads the customer's pre-payment records into the history list adapter.
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();

        paramsTreeMap.put("userId", userId);

        biz.queryPrePayList(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<List<PrePayBean>>>(this) {

                    @Override
                    public void onFailure(int code, String msg) {
                        view.noCollectionHistory(true);
                    }

                    @Override
                    public void onSuccess(BaseAck<List<PrePayBean>> baseAck) {
                        // noCollectionHistory(true) is set first on every outcome, failure
                        // included; only a non-empty list flips it back to false.
                        view.noCollectionHistory(true);
                        if (null != baseAck) {
                            if (SUCCESS_RESULT_CODE == baseAck.getCode()) {
                                List<PrePayBean> list = baseAck.getData();
                                if (null != list && list.size() > 0) {
                                    // 最多展示 3 条
                                    List<PrePayBean> finalList = new ArrayList<>();
                                    // Copies at most the first three records in their original
                                    // order; a list of five yields records 0, 1 and 2, a list of
                                    // two yields both. Adding at finalList.size() appends.
                                    for (PrePayBean bean : list) {
                                        finalList.add(finalList.size(), bean);
                                        if (finalList.size() == 3) {
                                            break;
                                        }
                                    }
                                    view.noCollectionHistory(false);

                                    view.getQuickCollectionHistoryAdapter().replaceData(finalList);
                                } else {
                                    // An empty or null list is still passed to replaceData, which
                                    // lets the adapter drop rows left from a previous customer,
                                    // and a warning toast follows.
                                    view.getQuickCollectionHistoryAdapter().replaceData(list);
                                    Toasty.warning(BaseApplication.getInstance(), "没有预支付流水").show();
                                }
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), baseAck.getMessage()).show();
                            }
                        }
                    }
                });
    }

    /**
     * 查询线索客户手机号简易信息
     */
    public void querySaleFollowClueUserList(String mobile) {
        // Looks up the clue by plain mobile, asking for page 1 with page size 1 and using only the
        // first entry. Unlike searchClueUser it makes no owner check against the staff id, does
        // not load pre-payment history and preselects the online radio for both registered and
        // unregistered customers.
        if (TextUtils.isEmpty(mobile)) {
            Toasty.warning(BaseApplication.getInstance(), "请输入手机号").show();
            return;
        }
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("mobile", mobile);
        paramsTreeMap.put("interfaceType", 9);
        paramsTreeMap.put("pageSize", 1);
        paramsTreeMap.put("pageNum", 1);
        ((BaseActivity) view).showLoadingDialog();
        biz.querySaleFollowClueMobileList(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<SaleFollowClueUserResultBean>>(this) {

                    @Override
                    public void onSuccess(BaseAck<SaleFollowClueUserResultBean> baseAck) {
                        ((BaseActivity) view).dismissLoadingDialog();
                        if (null != baseAck) {
                            if (SUCCESS_RESULT_CODE == baseAck.getCode()) {
                                // A null data object, an empty list and a null response all end in
                                // the same not-found warning; a non-success code shows the server
                                // message instead.
                                SaleFollowClueUserResultBean bean = baseAck.getData();
                                if (null != bean) {
                                    List<SaleFollowClueUserBean> list = bean.getList();
                                    if (null != list && list.size() > 0) {
                                        SaleFollowClueUserBean userBean = list.get(0);
                                        userId = userBean.getUserId();
                                        customerId = userBean.getCustomerId();
                                        view.getTvName().setText(userBean.getName());
                                        view.getTvMobile().setText(userBean.getMobile());
                                        view.getSv().setVisibility(View.VISIBLE);
                                        view.getLlOperate().setVisibility(View.VISIBLE);
                                        if (TextUtils.isEmpty(userBean.getUserId())) {
                                            view.getTvStuNum().setText("未注册");
                                            view.getTvStuNum().setTextColor(((BaseActivity) view).getResources().getColor(R.color.common_color_FB4747));
                                            view.getTvSubmit().setText("下一步");

                                            view.getLlRegistered().setVisibility(View.GONE);
                                            view.getLlImages().setVisibility(View.GONE);
                                            view.getCbCollectionType().setClickable(false);
                                            view.getCbCollectionType().setTextColor(((BaseActivity) view).getResources().getColor(R.color.common_color_medium));
                                            view.getRgPayType().clearCheck();
                                            view.getRbOnline().setChecked(true);
                                        } else {
                                            view.getTvStuNum().setText(userBean.getUserId());
                                            view.getTvStuNum().setTextColor(((BaseActivity) view).getResources().getColor(R.color.common_color_dark));
                                            view.getTvSubmit().setText("提交");

                                            view.getLlRegistered().setVisibility(View.VISIBLE);
                                            view.getLlImages().setVisibility(View.VISIBLE);
                                            view.getCbCollectionType().setClickable(true);
                                            view.getCbCollectionType().setTextColor(((BaseActivity) view).getResources().getColor(R.color.common_color_dark));
                                            view.getRgPayType().clearCheck();
                                            view.getRbOnline().setChecked(true);
                                        }
                                    } else {
                                        Toasty.warning(BaseApplication.getInstance(), "你查找的客户在系统中不存在，无法快速收款").show();
                                    }
                                } else {
                                    Toasty.warning(BaseApplication.getInstance(), "你查找的客户在系统中不存在，无法快速收款").show();
                                }
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), baseAck.getMessage()).show();
                            }

                        } else {
                            Toasty.warning(BaseApplication.getInstance(), "你查找的客户在系统中不存在，无法快速收款").show();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ((BaseActivity) view).dismissLoadingDialog();
                        Toasty.warning(BaseApplication.getInstance(), msg).show();
                    }
                });
    }

    /**
     * Fetches the payee channels and opens the payee channel dialog filled with them; nothing is
     * shown when the list is empty or null, and request failures are ignored.
     */
    public void queryPayeeChannelList(){

        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();

        biz.queryPayeeChannelList(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<List<PayeeChannelBean>>>(this) {

                    @Override
                    public void onSuccess(BaseAck<List<PayeeChannelBean>> baseAck) {
                        if(null != baseAck){
                            if(SUCCESS_RESULT_CODE == baseAck.getCode()){
                                List<PayeeChannelBean> list = baseAck.getData();
                                if(null!=list && list.size() > 0) {
                                    PayeeChannelDialog payeeChannelDialog = view.getPayeeChannelDialog();
                                    payeeChannelDialog.show();
                                    payeeChannelDialog.getPayeeChannelAdapter().replaceData(list);
                                }
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), baseAck.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /**
     * Ids of the customer from the latest successful lookup; package-private, written by
     * searchClueUser and querySaleFollowClueUserList, read by quickPay and getUserId.
     */
    String userId;
    String customerId;
    /**
     * Local paths of the voucher images to upload, rebuilt by each submit.
     */
    private List<String> paths;
    /**
     * Stored object names of images whose OSS put returned status 200; quickPay sends this list as
     * transferImageUrls and requires it non-empty for bank transfer.
     */
    private List<String> imgs;

    /**
     * Starts the submit flow: shows the loading dialog, collects the non-empty picture paths from
     * the image adapter, and empties imgs so names from an earlier submit are not reused. With at
     * least one path the upload chain runs and ends in quickPay; with none it goes straight to
     * quickPay.
     */
    public void submit() {

        ((BaseActivity) view).showLoadingDialog();

        paths = new ArrayList<>();
        List<String> picList = view.getAddImgAdapter().getData();
        if (null != picList && picList.size() > 0) {
            for (String picPath : picList) {
                if (!StringUtils.isNullOrEmpty(picPath)) {
                    paths.add(picPath);
                }
            }
        }

        imgs = new ArrayList<>();

        if (null != paths && paths.size() > 0) {
            // Clearing the cursor makes uploadFiles start at paths.get(0); a value left from an
            // earlier submit would otherwise be looked up in the new list.
            mPhotoPath = null;
            uploadFiles();
        } else {
            quickPay();
        }
    }

    /**
     * Returns the user id from the latest lookup; null until a lookup has set it, and empty or
     * null for an unregistered customer.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Validates the form and posts the payment. It dismisses the loading dialog at the start
     * because it is also the end of the upload chain, so each validation return below leaves no
     * dialog open. The selected payment enum is read once into quickPay, and that captured value
     * decides the success handling.
     */
    public void quickPay() {
        ((BaseActivity) view).dismissLoadingDialog();

        QuickPayEnum quickPay = view.getQuickPayEnum();
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();

        if (TextUtils.isEmpty(view.getPayTitle())) {
            Toasty.warning(BaseApplication.getInstance(), "请输入支付款名称").show();
            return;
        }

        if (TextUtils.isEmpty(view.getMoney())) {
            Toasty.warning(BaseApplication.getInstance(), "请输入收款金额").show();
            return;
        }

        if (view.getQuickPayEnum() == null) {
            Toasty.warning(BaseApplication.getInstance(), "请选择收款方式").show();
            return;
        }

        paramsTreeMap.put("title", view.getPayTitle());
        // 支付金额，单位：分
        paramsTreeMap.put("money", new BigDecimal(view.getMoney()).multiply(BigDecimal.valueOf(100)).intValue());
        paramsTreeMap.put("quickPay", view.getQuickPayEnum().getCode());
        paramsTreeMap.put("remark", view.getRemark());
        paramsTreeMap.put("sourceThirdChannelCode", view.getSourceThirdChannelCode());
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("customerId", customerId);

        // Bank transfer needs a chosen payee channel, payer branch, payee account, payer account,
        // transfer number and at least one uploaded voucher, checked in that order, and only the
        // first missing one is reported. The payee object is sent whole as payeeInfo and also
        // split into name, sub-branch and channel id, while the payee account comes from the view.
        if (QuickPayEnum.银行转帐.equals(quickPay)) {
            // 收款账户
            PayeeChannelBean payeeInfo = view.getPayeeInfo();
            if (null == payeeInfo) {
                Toasty.warning(BaseApplication.getInstance(), "请选择收款支行").show();
                return;
            }
            // 付款支行
            if (TextUtils.isEmpty(view.getPayerSubBranch())) {
                Toasty.warning(BaseApplication.getInstance(), "请输入付款支行").show();
                return;
            }
            // 收款账号
            if (TextUtils.isEmpty(view.getPayeeBandCard())) {
                Toasty.warning(BaseApplication.getInstance(), "请输入收款账户").show();
                return;
            }

            if (TextUtils.isEmpty(view.getPayerBandCard())) {
                Toasty.warning(BaseApplication.getInstance(), "请输入付款账户").show();
                return;
            }

            if (TextUtils.isEmpty(view.getTransferNo())) {
                Toasty.warning(BaseApplication.getInstance(), "请输入银行转账单号").show();
                return;
            }

            // imgs holds only images that were actually uploaded, so a bank transfer submitted
            // with no pictures, or whose uploads all failed, stops here.
            if(null == imgs || imgs.size() == 0){
                Toasty.warning(BaseApplication.getInstance(), "请上传凭证").show();
                return;
            }

            paramsTreeMap.put("payeeInfo", payeeInfo);

            paramsTreeMap.put("payeeName", payeeInfo.getPayeeName());

            paramsTreeMap.put("payeeSubBranch", payeeInfo.getPayeeSubBranch());

            paramsTreeMap.put("payeeBandCard", view.getPayeeBandCard());

            paramsTreeMap.put("payeeChannelId", payeeInfo.getId());

            paramsTreeMap.put("payerSubBranch", view.getPayerSubBranch());

            paramsTreeMap.put("payerBandCard", view.getPayerBandCard());

            paramsTreeMap.put("payerName", view.getPayerName());

            paramsTreeMap.put("transferNo", view.getTransferNo());
            // 凭证照片
            paramsTreeMap.put("transferImageUrls", imgs);
        }

        // A null response or non-success code shows nothing; failures only close the dialog.
        biz.quickPay(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<QuickPayResBean>>(this) {

                    @Override
                    public void onSuccess(BaseAck<QuickPayResBean> baseAck) {
                        ((BaseActivity) view).dismissLoadingDialog();
                        if (null != baseAck) {
                            if (SUCCESS_RESULT_CODE == baseAck.getCode()) {
                                // Online payment opens the QR-code route with a pay URL built from
                                // the h5 base URL plus "/prepay/" and the returned pre-payment
                                // number; any other method shows a success toast and hides the
                                // result panel and operation bar.
                                if (QuickPayEnum.线上支付.equals(quickPay)) {
                                    QuickPayResBean bean = baseAck.getData();
                                    if (null != bean) {
                                        ARouter.getInstance()
                                                .build("/collection/qr_code")
                                                .withString("money", bean.getMoney())
                                                .withString("title", bean.getTitle())
                                                .withString("type", "预支付款支付")
                                                .withString("payUrl", HttpUrlManager.getInstance().getBaseUrl("h5") + "/prepay/" + bean.getPrePaymentNo())
                                                .navigation();
                                    } else {
                                        Toasty.warning(BaseApplication.getInstance(), "快速收款数据返回空").show();
                                    }
                                } else {
                                    Toasty.success(BaseApplication.getInstance(), "提交成功").show();
                                    view.getSv().setVisibility(View.GONE);
                                    view.getLlOperate().setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // No message is shown on failure; only the dialog is closed.
                    @Override
                    public void onFailure(int code, String msg) {
                        ((BaseActivity) view).dismissLoadingDialog();

                    }
                });
    }


    /**
     * Cursor over paths naming the image currently being uploaded; null or empty means start from
     * the first path.
     */
    private String mPhotoPath;

    /**
     * Advances the cursor one path, compresses that image with Luban and hands the result to
     * uploadFile, which calls back here after each image, so images go strictly one at a time.
     * With three paths where the second put fails, imgs ends with two names, the cursor reaches
     * index 2, and the next call submits.
     */
    public void uploadFiles() {
        if (StringUtils.isNullOrEmpty(mPhotoPath)) {
            mPhotoPath = paths.get(0);
        } else {
            int index = paths.indexOf(mPhotoPath);
            // Submits without uploading when the cursor is already on the last path. This ends the
            // chain when not every image succeeded.
            if (index >= paths.size() - 1) {
                quickPay();
                return;
            }
            // Moves to the next path by position; a cursor at index 0 becomes paths.get(1).
            mPhotoPath = paths.get(paths.indexOf(mPhotoPath) + 1);
        }

        /**
         * 压缩单张图片 Listener 方式
         */
        Luban.with((BaseActivity) view)
                .load(mPhotoPath)                                   // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {

                        uploadFile(file);
                    }

                    // If compression fails, the original uncompressed file at mPhotoPath is
                    // uploaded instead, so a compression error does not drop the image.
                    @Override
                    public void onError(Throwable e) {

                        uploadFile(new File(mPhotoPath));
                    }
                }).launch();    //启动压缩
    }

    /**
     * Requests upload credentials for one file, sending the scene code, the byte size as a string
     * and the file name; the response supplies the STS keys, endpoint, bucket and object name used
     * by ossUpload.
     */
    public void uploadFile(File file) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("sceneCode", "UPLOAD_FILE");
        paramsTreeMap.put("size", file.length() + "");
        paramsTreeMap.put("fileName", file.getName());
        biz.xtUpload(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<UploadImgBean>>(this) {

                    @Override
                    public void onSuccess(BaseAck<UploadImgBean> baseAck) {

                        if (null != baseAck) {
                            // The chain continues only with a success code and non-null data; a
                            // non-success code closes the loading dialog and no payment is posted.
                            if (SUCCESS_RESULT_CODE == baseAck.getCode()) {
                                UploadImgBean bean = baseAck.getData();
                                if (null != bean) {
                                    // The blocking put runs on a worker thread; the chain goes on
                                    // on the main thread.
                                    Schedulers.io().scheduleDirect(() -> {
                                        PutObjectResult result = ossUpload(bean, file);
                                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                            // Only a result with status 200 records the name; a
                                            // null result from a caught exception or any other
                                            // status moves on, so imgs can end shorter than paths.
                                            if (null != result && result.getStatusCode() == 200) {
                                                imgs.add(bean.getReFileName());
                                            }

                                            // Equal sizes mean every image so far succeeded and
                                            // the last one is done, so the payment is posted now;
                                            // otherwise uploadFiles either advances or, on the
                                            // last path, submits anyway.
                                            if(imgs.size() == paths.size()) {
                                                quickPay();
                                            }else {
                                                uploadFiles();
                                            }
                                        });
                                    });
                                }
                            } else {
                                ((BaseActivity) view).dismissLoadingDialog();
                            }
                        }
                    }

                    // A failed credential request closes the dialog and no payment is posted.
                    @Override
                    public void onFailure(int code, String msg) {
                        ((BaseActivity) view).dismissLoadingDialog();
                    }
                });
    }

    /**
     * Performs a synchronous OSS put of one file using the temporary STS credentials, endpoint and
     * bucket from the upload response, with a new client per call; it blocks until the put
     * completes, which is why uploadFile runs it on the io scheduler. Returns the put result, or
     * null when the SDK throws a client or service exception, which are only logged.
     */
    public PutObjectResult ossUpload(UploadImgBean uploadImgBean, File file) {
        OSSStsTokenCredentialProvider credential = new OSSStsTokenCredentialProvider(uploadImgBean.getAccessKeyId(), uploadImgBean.getAccessKeySecret(), uploadImgBean.getStsToken());

        OSS oss = new OSSClient(CrmApplication.getCrmApplication(), uploadImgBean.getEndpoint(), credential);

        String objectName = uploadImgBean.getReFileName();

        // OSS object keys cannot start with a slash, so "/img/a.jpg" becomes "img/a.jpg"; imgs
        // still records the unstripped name from the bean.
        if (objectName.startsWith("/")) {
            objectName = uploadImgBean.getReFileName().substring(1);
        }

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(uploadImgBean.getBucket(), objectName, Uri.fromFile(file));

        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        // The forbid-overwrite header makes OSS reject the put when an object already exists under
        // this key, so an existing file is not replaced; that rejection surfaces as a
        // ServiceException and a null result.
        metadata.setHeader("x-oss-forbid-overwrite", "true");
        put.setMetadata(metadata);

        try {
            PutObjectResult result = oss.putObject(put);

            LogUtils.e("PutObject", "UploadSuccess");

            LogUtils.e("ETag", result.getETag());
            LogUtils.e("RequestId", result.getRequestId());

            return result;

        } catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();

            LogUtils.e(e.toString());
        } catch (ServiceException e) {
            // 服务异常
            LogUtils.e("RequestId", e.getRequestId());
            LogUtils.e("ErrorCode", e.getErrorCode());
            LogUtils.e("HostId", e.getHostId());
            LogUtils.e("RawMessage", e.getRawMessage());
        }
        return null;
    }

}
