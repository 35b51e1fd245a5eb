/*
 * Loads the quit-school work order list page by page and sends cancel, audit and reject requests
 * for single orders. Each request builds its parameters from getParamsTreeMap, runs on the io
 * scheduler and reports back on the main thread through a CustomObserver. The list query keeps two
 * pieces of state across calls, the current page number and the last search words, so refresh and
 * load-more keep filtering by the same search. Results reach the screen through the view's adapter
 * and through the base fragment's refresh layout, loading dialog and no-data page.
 */
package cn.pelrelor.crm.business.workorder.detail.quit;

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

public class QuitSchoolPresenter extends BasePresenter<ApiBiz, IQuitSchoolView> {
    /**
     * One-based page number sent as pageNum: reset to 1 on refresh, raised by one on load-more,
     * and lowered again if that load fails.
     */
    private int page = 1;

    public QuitSchoolPresenter(IQuitSchoolView view) {
        super(view);
    }

    /**
     * 搜索关键字，刷新和加载更多时沿用
     */
    private String searchKey;

    public void queryStopSchoolWorkOrderList(String words) {
        // Storing the words first lets later refreshes and load-mores repeat the same filter; null
        // or empty words clear it.
        searchKey = words;
        queryStopSchoolWorkOrderList(true, words);
    }

    public void queryStopSchoolWorkOrderList(boolean isRefresh) {
        queryStopSchoolWorkOrderList(isRefresh, searchKey);
    }

    /**
     * Example: after a refresh page is 1; a load-more raises it to 2 and asks for pageNum 2 with
     * pageSize 10; a second refresh sets it back to 1.
     */
    public void queryStopSchoolWorkOrderList(boolean isRefresh, String words) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // A refresh re-enables load-more because an earlier empty page may have switched it off.
        if (isRefresh) {
            ((BaseFragment) view).getSrlcontent().setEnableLoadMore(true);
        }
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        // Words that StringUtils.isNumber accepts are sent as mobile, and any other non-empty
        // words as name; empty words add no filter.
        if (!TextUtils.isEmpty(words)) {
            if (!StringUtils.isNumber(words)) {
                paramsTreeMap.put("name", words);
            } else {
                paramsTreeMap.put("mobile", words);
            }
        }
        paramsTreeMap.put("pageSize", 10);
        paramsTreeMap.put("pageNum", page);
        ((BaseFragment) view).showLoadingDialog();
        // The loading dialog shown before this call is dismissed in both onSuccess and onFailure,
        // and both finish the refresh and load-more indicators.
        biz.queryStopSchoolWorkOrderList(paramsTreeMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck<WorkOrderPageBean>>(this) {
            @Override
            public void onSuccess(BaseAck<WorkOrderPageBean> result) {
                ((BaseFragment) view).dismissLoadingDialog();
                ((BaseFragment) view).getSrlcontent().finishLoadMore();
                ((BaseFragment) view).getSrlcontent().finishRefresh();
                if (result != null) {
                    if (result.getCode() == SUCCESS_RESULT_CODE) {
                        WorkOrderPageBean workOrderPageBean = result.getData();
                        // A successful response without data leaves the rows and the page counter
                        // unchanged, apart from the finished indicators.
                        if (workOrderPageBean != null) {
                            List<WorkOrderBean> list = workOrderPageBean.getList();
                            if (list != null && list.size() > 0) {
                                ((BaseFragment) view).hiddenNoDataPage();
                                BaseQuickAdapter adapter = view.getAdapter();
                                // A refresh replaces all rows; a load-more appends the new page to
                                // the adapter's current data and hands the combined list back.
                                if (isRefresh) {
                                    adapter.replaceData(list);
                                } else {
                                    List oldList = adapter.getData();
                                    oldList.addAll(list);
                                    adapter.replaceData(oldList);
                                }
                            } else {
                                // An empty page means no data at all on refresh, but only the end
                                // of the list on load-more, so load-more is then disabled and the
                                // existing rows stay.
                                if (isRefresh) {
                                    ((BaseFragment) view).showNoDataPage();
                                } else {
                                    ((BaseFragment) view).getSrlcontent().setEnableLoadMore(false);
                                }
                            }
                        }
                    } else {
                        ((BaseFragment) view).showNoDataPage();
                        // A non-success code shows the no-data page and a warning with the
                        // server's message.
                        Toasty.warning(BaseApplication.getInstance(), result.getMessage()).show();
                    }
                } else {
                    ((BaseFragment) view).showNoDataPage();
                    Toasty.warning(BaseApplication.getInstance(), "返回数据空").show();
                }
            }

            // A failure closes the loading dialog and finishes the refresh indicators.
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
        });
    }

    /**
     * Asks the server to cancel one work order by id and reports the outcome as a toast; a null
     * response or a failure shows nothing.
     */
    public void cancelWorkOrder(int id) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        biz.cancelWorkOrder(paramsTreeMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {
            @Override
            public void onSuccess(BaseAck result) {
                if (result != null) {
                    if (result.getCode() == SUCCESS_RESULT_CODE) {
                        Toasty.success(BaseApplication.getInstance(), "取消成功").show();
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), result.getMessage()).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Approves the work order with the remark typed in the audit dialog, which may be empty; a
     * toast reports success or the server's message.
     */
    public void adopt(int id,  String remark) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);
        biz.adopt(paramsTreeMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {
            @Override
            public void onSuccess(BaseAck result) {
                if (result != null) {
                    if (result.getCode() == SUCCESS_RESULT_CODE) {
                        Toasty.success(BaseApplication.getInstance(), "审核成功").show();
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), result.getMessage()).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Rejects the work order with the remark, which the fragment only passes when it is non-empty;
     * the outcome is reported as a toast, as in adopt.
     */
    public void reject(int id, String remark) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);
        biz.reject(paramsTreeMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {
            @Override
            public void onSuccess(BaseAck result) {
                if (result != null) {
                    if (result.getCode() == SUCCESS_RESULT_CODE) {
                        Toasty.success(BaseApplication.getInstance(), "驳回成功").show();
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), result.getMessage()).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

}
