/*
 * Loads invoice work order pages into the view's adapter and sends cancel, approve and reject
 * requests, each as an RxJava call run on the io scheduler and observed on the main thread. The
 * view must be a BaseFragment, since the refresh layout and the loading dialog are reached by
 * casting it. The page number and the last search text are shared state. A search sets the text, a
 * refresh resets the page to 1 and a load-more advances it, and approve or reject reload page 1
 * with the same text on success.
 */
package cn.pelrelor.crm.business.workorder.detail.invoice;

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

public class RebellingPresenter extends BasePresenter<ApiBiz, IRebellingView> {


    public RebellingPresenter(IRebellingView view) {
        super(view);
    }

    /**
     * 搜索关键字，刷新和加载更多时沿用
     */
    private String searchKey;

    /**
     * Entry for a new search: stores the text so later refresh and load-more calls keep filtering
     * by it, then loads page 1.
     */
    public void queryInvoiceChangeWorkOrderList(String name) {
        searchKey = name;
        queryInvoiceChangeWorkOrderList(true, name);
    }

    /**
     * Entry for refresh and load-more, reusing the stored search text, which is null before any
     * search.
     */
    public void queryInvoiceChangeWorkOrderList(boolean isRefresh) {
        queryInvoiceChangeWorkOrderList(isRefresh, searchKey);
    }

    /**
     * The page number is kept across calls; a load-more request increments it before the request
     * is sent, and a failed one steps it back.
     */
    private int page = 1;

    /**
     * Example: after a refresh, page is 1, and two load-mores request pages 2 and 3. If the page 3
     * request fails, page drops back to 2, so the next load-more asks for 3 again.
     */
    private void queryInvoiceChangeWorkOrderList(boolean isRefresh, String name) {

        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        // A refresh turns load-more back on, since an earlier empty page may have turned it off.
        if (isRefresh) {
            ((BaseFragment) view).getSrlcontent().setEnableLoadMore(true);
        }
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        // a purely numeric search text is treated as a mobile number
        if (!TextUtils.isEmpty(name)) {
            // The text is sent as either name or mobile, never both, and with no text neither key
            // is set.
            if (!StringUtils.isNumber(name)) {
                paramsTreeMap.put("name", name);
            } else {
                paramsTreeMap.put("mobile", name);
            }

        }
        // Pages hold a fixed 10 items and are numbered from 1.
        paramsTreeMap.put("pageSize", 10);
        paramsTreeMap.put("pageNum", page);
        ((BaseFragment) view).showLoadingDialog();
        biz.queryInvoiceChangeWorkOrderList(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck<WorkOrderPageBean>>(this) {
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

            // Stops the loading dialog and both refresh animations first, so every outcome below
            // leaves the UI settled.
            @Override
            public void onSuccess(BaseAck<WorkOrderPageBean> ack) {
                ((BaseFragment) view).dismissLoadingDialog();
                ((BaseFragment) view).getSrlcontent().finishLoadMore();
                ((BaseFragment) view).getSrlcontent().finishRefresh();
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        WorkOrderPageBean data = ack.getData();
                        // A null data body ends here, with nothing changed beyond the stopped
                        // animations.
                        if (data != null) {
                            List<WorkOrderBean> list = data.getList();
                            // A non-empty page replaces the rows on refresh, or is appended to the
                            // current rows on load-more.
                            if (list != null && list.size() > 0) {
                                ((BaseFragment) view).hiddenNoDataPage();
                                BaseQuickAdapter adapter = view.getAdapter();
                                if (isRefresh) {
                                    adapter.replaceData(list);
                                } else {
                                    List oldData = adapter.getData();
                                    oldData.addAll(list);
                                    adapter.replaceData(oldData);
                                }
                            } else {
                                // An empty first page shows the no-data view. An empty later page
                                // marks the end, so load-more is turned off, and page keeps its
                                // advanced value.
                                if (isRefresh) {
                                    ((BaseFragment) view).showNoDataPage();
                                } else {
                                    ((BaseFragment) view).getSrlcontent().setEnableLoadMore(false);
                                }
                            }
                        }
                    } else {
                        ((BaseFragment) view).showNoDataPage();
                        // A non-success code shows the no-data view and the server's message, even
                        // on load-more when rows are already on screen.
                        Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                    }
                } else {
                    ((BaseFragment) view).showNoDataPage();
                    Toasty.warning(BaseApplication.getInstance(), "返回数据空").show();
                }
            }
        });
    }

    /**
     * Sends only the id, and on success shows a toast; unlike adopt and reject, it does not reload
     * the list.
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
     * After a successful approval the list reloads from page 1 with the last search text.
     */
    public void adopt(int id, String remark) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);
        biz.adopt(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {

            @Override
            public void onSuccess(BaseAck ack) {
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        queryInvoiceChangeWorkOrderList(true);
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
     * Same flow as adopt but against the reject endpoint; the fragment has already checked that
     * the remark is non-empty.
     */
    public void reject(int id, String remark) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);
        biz.reject(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {

            @Override
            public void onSuccess(BaseAck ack) {
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        queryInvoiceChangeWorkOrderList(true);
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
