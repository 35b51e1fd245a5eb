/*
 * Drives the prepayment refund screen. It pages through the work-order list, fetches a single
 * order's detail for auditing, and sends cancel, adopt, reject and password-backed adopt requests.
 * Each request builds its parameters from getParamsTreeMap, runs on the io scheduler and delivers
 * results on the Android main thread through a CustomObserver. The list query shares the page
 * counter and the stored search keyword across refresh, load more and search calls, and it writes
 * results straight into the view's adapter. The action calls report their outcome by toast.
 */
package cn.pelrelor.crm.business.workorder.detail.prepay;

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

public class PrepaymentRefundPresenter extends BasePresenter<ApiBiz, IPrepaymentRefundView> {


    /**
     * One-based number of the last requested list page. It is reset to 1 on refresh, raised before
     * each load-more request and lowered again if that request fails.
     */
    private int page = 1;

    public PrepaymentRefundPresenter(IPrepaymentRefundView view) {
        super(view);
    }

    /**
     * 搜索关键字，刷新和加载更多时沿用
     */
    private String searchKey;

    /**
     * Search entry point. It stores the keyword so later refresh and load-more calls keep
     * filtering by it, then loads page one. A null or empty keyword removes the filter for this
     * call and for later ones.
     */
    public void queryPrePaymentRefundWorkOrderList(String name) {
        searchKey = name;
        queryPrePaymentRefundWorkOrderList(true, name);
    }

    /**
     * Entry point for refresh and load more. It reuses the stored searchKey, which is null until a
     * search has run.
     */
    public void queryPrePaymentRefundWorkOrderList(boolean isRefresh) {
        queryPrePaymentRefundWorkOrderList(isRefresh, searchKey);
    }

    /**
     * Example: after a refresh the page is 1, and two load-mores request pages 2 and 3. If page 3
     * fails, the page drops back to 2, so the next load more asks for 3 again.
     */
    public void queryPrePaymentRefundWorkOrderList(boolean isRefresh, String name) {
        // Load more increments the page before the request; a failed request steps it back.
        if (isRefresh) page = 1;
        else page++;
        // Load more may have been switched off when an earlier page came back empty, so a refresh
        // turns it back on.
        if (isRefresh) ((BaseFragment) view).getSrlcontent().setEnableLoadMore(true);
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        if (!TextUtils.isEmpty(name)) {
            // A keyword that StringUtils.isNumber accepts is sent as mobile, and any other keyword
            // is sent as name. Only one of the two keys is ever set.
            if (!StringUtils.isNumber(name)) {
                paramsTreeMap.put("name", name);
            } else {
                paramsTreeMap.put("mobile", name);
            }
        }

        // Asks for ten rows per page, together with the current page number.
        paramsTreeMap.put("pageSize", 10);
        paramsTreeMap.put("pageNum", page);
        ((BaseFragment) view).showLoadingDialog();
        biz.queryPrePaymentRefundWorkOrderList(paramsTreeMap)
                .subscribeOn(Schedulers.io())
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

            @Override
            public void onSuccess(BaseAck<WorkOrderPageBean> ack) {
                ((BaseFragment) view).dismissLoadingDialog();
                ((BaseFragment) view).getSrlcontent().finishLoadMore();
                ((BaseFragment) view).getSrlcontent().finishRefresh();

                // The loading dialog and both refresh spinners are already closed at this point,
                // so they stop in every branch below.
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        WorkOrderPageBean workOrderPageBean = ack.getData();
                        if (workOrderPageBean != null) {
                            List<WorkOrderBean> list = workOrderPageBean.getList();
                            // A non-empty page replaces all rows on refresh, or is added after the
                            // existing rows on load more.
                            if (list != null && list.size() > 0) {
                                ((BaseFragment) view).hiddenNoDataPage();
                                BaseQuickAdapter adapter = view.getAdapter();
                                if (isRefresh) {
                                    adapter.replaceData(list);
                                } else {
                                    // To append, the new rows are added to the adapter's own list,
                                    // and that list is passed back through replaceData.
                                    List<WorkOrderBean> datas = adapter.getData();
                                    datas.addAll(list);
                                    adapter.replaceData(datas);
                                }
                            } else {
                                // An empty page on refresh shows the no-data page. On load more it
                                // switches load more off as the end of the list. A null page body
                                // changes nothing beyond the spinners closed above.
                                if (isRefresh) {
                                    ((BaseFragment) view).showNoDataPage();
                                } else {
                                    ((BaseFragment) view).getSrlcontent().setEnableLoadMore(false);
                                }
                            }
                        }
                    } else {
                        ((BaseFragment) view).showNoDataPage();
                        // A non-success code shows the no-data page and toasts the server's
                        // message.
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
     * Sends the id to cancel the order. Success and server-side errors are toasted, and a failure
     * that reaches onFailure shows no message.
     */
    public void cancelWorkOrder(int id) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        biz.cancelWorkOrder(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {

            @Override
            public void onFailure(int code, String msg) {
            }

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
        });
    }

    /**
     * Plain approval, used when no password is asked. It sends the id and remark and shows no
     * loading dialog.
     */
    public void adopt(int id, String remark) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);
        biz.adopt(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {

            @Override
            public void onFailure(int code, String msg) {
            }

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
        });
    }

    /**
     * Rejects with the remark, which the fragment has already checked is not empty.
     */
    public void reject(int id, String remark) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);
        biz.reject(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {

            @Override
            public void onFailure(int code, String msg) {
            }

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
        });
    }


    /**
     * First step of an audit: it fetches the order detail and, on success, passes it to
     * showAuditDialog, which uses the node sign and refund way to decide whether a password is
     * asked. A null data body is also passed on, and showAuditDialog then returns without doing
     * anything.
     */
    public void queryPrePaymentRefundWorkOrderDetail(int id) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);

        ((BaseFragment) view).showLoadingDialog();
        biz.queryPrePaymentRefundWorkOrderDetail(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck<WorkOrderBean>>(this) {

            @Override
            public void onFailure(int code, String msg) {
                ((BaseFragment) view).dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BaseAck<WorkOrderBean> ack) {
                ((BaseFragment) view).dismissLoadingDialog();
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        view.showAuditDialog(ack.getData());
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                    }
                }
            }
        });
    }

    /**
     * Approval with a password, used at the headmaster node when the refund way is 1. It sends the
     * id, the remark and the password under the key passWord, and shows a loading dialog until the
     * reply arrives.
     */
    public void turnBackAdopt(int id, String remark, String pwd) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);
        paramsTreeMap.put("passWord", pwd);
        ((BaseFragment) view).showLoadingDialog();
        biz.turnBackAdopt(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {

            @Override
            public void onFailure(int code, String msg) {
                ((BaseFragment) view).dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BaseAck ack) {
                ((BaseFragment) view).dismissLoadingDialog();
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        Toasty.success(BaseApplication.getInstance(), "审核成功").show();
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                    }
                }
            }
        });
    }
}
