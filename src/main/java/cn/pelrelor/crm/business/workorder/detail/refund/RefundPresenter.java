/*
 * Loads the paged refund work-order list and performs cancel, approve (adopt) and reject requests
 * through ApiBiz. Each request runs on the IO scheduler and is handled on the Android main thread.
 * The page number and the last search keyword are kept here and shared by the three query
 * overloads, so refresh and load-more keep filtering by the last search. List pages are written
 * into the view's adapter. The view is cast to BaseFragment to drive the loading dialog, the
 * refresh layout and the empty page. The three action methods only toast the outcome and do not
 * reload the list.
 */
package cn.pelrelor.crm.business.workorder.detail.refund;

import android.text.TextUtils;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.bean.res.WorkOrderBean;
import cn.pelrelor.crm.bean.res.WorkOrderPageBean;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BaseFragment;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.util.StringUtils;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;

public class RefundPresenter extends BasePresenter<ApiBiz, IRefundView> {


    /**
     * Last requested page number, starting at 1. A refresh resets it to 1, a load-more increments
     * it, and a failed load-more decrements it again.
     */
    private int page = 1;

    public RefundPresenter(IRefundView view) {
        super(view);
    }

    /**
     * 搜索关键字，刷新和加载更多时沿用
     */
    private String searchKey;

    /**
     * Search entry point. An empty keyword clears the filter for later loads, because empty input
     * adds no name or mobile parameter.
     */
    public void queryRefundWorkOrderList(String name) {
        searchKey = name;
        queryRefundWorkOrderList(true, name);
    }

    public void queryRefundWorkOrderList(boolean isRefresh) {
        // The last search is kept; a null filter sends neither a name nor a mobile parameter.
        queryRefundWorkOrderList(isRefresh, searchKey);
    }

    /**
     * Shared loader behind both public overloads. isRefresh decides whether the page resets and
     * whether results replace or extend the list.
     */
    public void queryRefundWorkOrderList(final boolean isRefresh, String searchParams) {
        if (isRefresh) {
            page = 1;
        } else {
            // The page is advanced before the request, and a failed load-more rolls it back, so
            // the next attempt asks for the same page.
            page++;
        }
        // Load-more is re-enabled here because an earlier empty load-more page may have switched
        // it off.
        if (isRefresh) {
            ((BaseFragment) view).getSrlcontent().setEnableLoadMore(true);
        }
        // Starts from BasePresenter's parameter map and adds the filter and paging keys to it.
        TreeMap<String, Object> paramsTreeMap = super.getParamsTreeMap();
        // numeric input searches by mobile, anything else by name
        if (!TextUtils.isEmpty(searchParams)) {
            // For example "12345" is sent as mobile and "abc" as name.
            if (!StringUtils.isNumber(searchParams)) {
                paramsTreeMap.put("name", searchParams);
            } else {
                paramsTreeMap.put("mobile", searchParams);
            }
        }
        // Page size is fixed at 10. After a refresh and three load-mores the request carries
        // pageNum 4.
        paramsTreeMap.put("pageSize", 10);
        paramsTreeMap.put("pageNum", page);
        ((BaseFragment) view).showLoadingDialog();
        biz.queryRefundWorkOrderList(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<WorkOrderPageBean>>(this) {
                    // Besides the page rollback, both spinners are stopped so the layout does not
                    // stay in a loading state after an error.
                    @Override
                    public void onFailure(int code, String msg) {
                        ((BaseFragment) view).dismissLoadingDialog();
                        // A failed load-more asks for the same page again.
                        if (!isRefresh) {
                            page--;
                        }
                        ((BaseFragment) view).getSrlcontent().finishLoadMore();
                        ((BaseFragment) view).getSrlcontent().finishRefresh();
                    }

                    @Override
                    public void onSuccess(BaseAck<WorkOrderPageBean> objectBaseAck) {
                        ((BaseFragment) view).dismissLoadingDialog();
                        ((BaseFragment) view).getSrlcontent().finishLoadMore();
                        ((BaseFragment) view).getSrlcontent().finishRefresh();
                        // Spinners are already stopped above. From here a null body, a failure
                        // code, a null page and an empty list each take their own branch, and a
                        // null page changes nothing else.
                        if (objectBaseAck != null) {
                            if (objectBaseAck.getCode() == SUCCESS_RESULT_CODE) {
                                WorkOrderPageBean pageBean = objectBaseAck.getData();
                                if (pageBean != null) {
                                    List<WorkOrderBean> list = pageBean.getList();
                                    // A non-empty page hides the empty view before the rows are
                                    // shown.
                                    if (list != null && list.size() > 0) {
                                        ((BaseFragment) view).hiddenNoDataPage();
                                        BaseQuickAdapter adapter = view.getAdapter();
                                        // Refresh replaces all rows. Load-more appends to the
                                        // current data and hands the combined list back, so 10
                                        // shown rows plus a page of 10 give 20.
                                        if (isRefresh) {
                                            adapter.replaceData(list);
                                        } else {
                                            List oldData = adapter.getData();
                                            oldData.addAll(list);
                                            adapter.replaceData(oldData);
                                        }
                                    } else {
                                        // An empty first page shows the empty view. An empty later
                                        // page disables load-more as the end of the data until the
                                        // next refresh re-enables it.
                                        if (isRefresh) {
                                            ((BaseFragment) view).showNoDataPage();
                                        } else {
                                            ((BaseFragment) view).getSrlcontent().setEnableLoadMore(false);
                                        }
                                    }
                                }
                            } else {
                                ((BaseFragment) view).showNoDataPage();
                                // Any code other than SUCCESS_RESULT_CODE shows the empty page and
                                // toasts the server's message.
                                Toasty.warning(BaseApplication.getInstance(), objectBaseAck.getMessage()).show();
                            }
                        } else {
                            ((BaseFragment) view).showNoDataPage();
                            Toasty.warning(BaseApplication.getInstance(), "返回数据空").show();
                        }
                    }


                });
    }

    /**
     * Sends only the work-order id. A success code gives a success toast and any other code toasts
     * the server message.
     */
    public void cancelWorkOrder(int id) {
        TreeMap<String, Object> paramsTreeMap = super.getParamsTreeMap();
        paramsTreeMap.put("id", id);
        biz.cancelWorkOrder(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onSuccess(BaseAck baseAck) {
                        if (baseAck != null) {
                            if (baseAck.getCode() == SUCCESS_RESULT_CODE) {
                                Toasty.success(BaseApplication.getInstance(), "取消成功").show();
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
     * Approves the work order with the remark, which may be empty because only the reject path
     * checks it in the fragment.
     */
    public void adopt(int id, String remark) {
        TreeMap<String, Object> paramsTreeMap = super.getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);
        biz.adopt(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onSuccess(BaseAck baseAck) {
                        if (baseAck != null) {
                            if (baseAck.getCode() == SUCCESS_RESULT_CODE) {
                                Toasty.success(BaseApplication.getInstance(), "审核成功").show();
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
     * Rejects the work order with the remark. The fragment only calls this with a non-empty
     * remark.
     */
    public void reject(int id, String remark) {
        TreeMap<String, Object> paramsTreeMap = super.getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);
        biz.reject(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onSuccess(BaseAck baseAck) {
                        if (baseAck != null) {
                            if (baseAck.getCode() == SUCCESS_RESULT_CODE) {
                                Toasty.success(BaseApplication.getInstance(), "驳回成功").show();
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
}
