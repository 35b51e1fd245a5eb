/*
 * Loads complaint work orders page by page and writes the results into the view's adapter. It also
 * sends cancel, approve and reject requests for a single order. A search key and the current page
 * number live in fields shared by every list request, so refresh and load-more keep the last
 * filter. All requests run on the io scheduler and are observed on the main thread, and the view
 * is cast to BaseFragment to drive the loading dialog, the refresh layout and the no-data page.
 */
package cn.pelrelor.crm.business.workorder.detail.complain;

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

public class CustomerComplainPresenter extends BasePresenter<ApiBiz, ICustomerComplainView> {

    /**
     * The last page number requested, starting at 1. It is set before each request and stepped
     * back if a load-more fails.
     */
    private int page = 1;

    public CustomerComplainPresenter(ICustomerComplainView view) {
        super(view);
    }

    /**
     * 搜索关键字，刷新和加载更多时沿用
     */
    private String searchKey;

    /**
     * Search entry point: it remembers the key and always restarts from the first page.
     */
    public void queryCustomerComplaintsWorkOrderList(String key) {
        searchKey = key;
        queryCustomerComplaintsWorkOrderList(true, key);
    }

    /**
     * Refresh and load-more entry point, using the remembered key, which may be null.
     */
    public void queryCustomerComplaintsWorkOrderList(boolean first) {
        queryCustomerComplaintsWorkOrderList(first, searchKey);
    }

    /**
     * first picks page 1 and replaces the list; otherwise it asks for page + 1 and appends.
     * Example: after pages 1 and 2 have loaded, a load-more sends pageNum 3.
     */
    public void queryCustomerComplaintsWorkOrderList(boolean first, String key) {
        int pageNo;
        if (first) {
            pageNo = 1;
        } else {
            // page is advanced before the request returns; a failed load-more steps it back.
            pageNo = page + 1;
        }

        // Commits the page number before the network call, so it has to be undone on failure.
        page = pageNo;

        // A fresh first-page load turns load-more back on, in case an earlier empty page switched
        // it off.
        if (first) {
            ((BaseFragment) view).getSrlcontent().setEnableLoadMore(true);
        }
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        // A numeric key filters by mobile and any other text filters by name. For example
        // "13800000000" goes as mobile and "Li" goes as name, while an empty or null key sends no
        // filter.
        if (!TextUtils.isEmpty(key)) {
            if (!StringUtils.isNumber(key)) {
                paramsTreeMap.put("name", key);
            } else {
                paramsTreeMap.put("mobile", key);
            }
        }
        // The page size is fixed at 10 and pageNum is taken from the field just updated.
        paramsTreeMap.put("pageSize", 10);
        paramsTreeMap.put("pageNum", page);

        ((BaseFragment) view).showLoadingDialog();

        // Network work runs on the io scheduler and the callbacks on the main thread, so the view
        // calls below touch the UI safely.
        biz.queryCustomerComplaintsWorkOrderList(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck<WorkOrderPageBean>>(this) {
            @Override
            public void onSuccess(BaseAck<WorkOrderPageBean> ack) {
                ((BaseFragment) view).dismissLoadingDialog();
                ((BaseFragment) view).getSrlcontent().finishLoadMore();
                ((BaseFragment) view).getSrlcontent().finishRefresh();
                // The loading dialog and both refresh indicators are finished before any result
                // checks, so every success path clears them.
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        WorkOrderPageBean ackData = ack.getData();
                        if (ackData != null) {
                            List<WorkOrderBean> list = ackData.getList();
                            // A non-empty page hides the no-data view. It then replaces the
                            // adapter contents on a first load, or appends to the existing data on
                            // load-more.
                            if (list != null && list.size() > 0) {
                                ((BaseFragment) view).hiddenNoDataPage();
                                BaseQuickAdapter adapter = view.getAdapter();
                                if (first) { //走刷新
                                    adapter.replaceData(list);
                                } else {
                                    // Appends to the adapter's own data list and passes it back to
                                    // replaceData so the view redraws with the combined rows.
                                    List data = adapter.getData();
                                    data.addAll(list);
                                    adapter.replaceData(data);
                                }
                            } else {
                                // An empty first page shows the no-data view. An empty later page
                                // means the end of the list, so load-more is disabled; page stays
                                // advanced until the next first-page load resets it.
                                if (first) {
                                    ((BaseFragment) view).showNoDataPage();
                                } else {
                                    ((BaseFragment) view).getSrlcontent().setEnableLoadMore(false);
                                }
                            }
                        }
                    } else {
                        ((BaseFragment) view).showNoDataPage();
                        // A non-success code shows the no-data page and the server's message. A
                        // null data body with a success code changes nothing.
                        Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                    }
                } else {
                    ((BaseFragment) view).showNoDataPage();
                    Toasty.warning(BaseApplication.getInstance(), "返回数据空").show();
                }
            }

            // On failure the loading dialog and the refresh layout's indicators are finished.
            @Override
            public void onFailure(int code, String msg) {
                ((BaseFragment) view).dismissLoadingDialog();
                // A failed load-more asks for the same page again.
                if (!first) {
                    // Undoes the advance made before the request, so the next load-more asks for
                    // the same page number.
                    page--;
                }
                ((BaseFragment) view).getSrlcontent().finishLoadMore();
                ((BaseFragment) view).getSrlcontent().finishRefresh();
            }
        });

    }

    /**
     * Sends only the order id and reports the result with a toast. Neither the list nor page state
     * changes, and failures are silent.
     */
    public void cancelWorkOrder(int id) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        biz.cancelWorkOrder(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {
            @Override
            public void onSuccess(BaseAck ack) {
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        Toasty.success(BaseApplication.getInstance(), "取消成功").show();
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Approves the order with the remark. Like cancel, it only toasts the result and does not
     * reload the list.
     */
    public void adopt(int id, String content) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", content);
        biz.adopt(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {
            @Override
            public void onSuccess(BaseAck ack) {
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        Toasty.success(BaseApplication.getInstance(), "审核成功").show();
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Rejects with the remark as given, which may be empty. The result is shown by toast only.
     */
    public void reject(int id, String content) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", content);
        biz.reject(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {
            @Override
            public void onSuccess(BaseAck ack) {
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        Toasty.success(BaseApplication.getInstance(), "驳回成功").show();
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
