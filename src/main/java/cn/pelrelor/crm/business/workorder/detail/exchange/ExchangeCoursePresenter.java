/*
 * Loads the paged exchange work-order list and sends the bind, cancel, approve and reject actions
 * to the backend. Each request builds a parameter map from getParamsTreeMap, runs the call on the
 * io scheduler and handles the reply on the main thread. The reply then updates the view or shows
 * a toast. List state lives in page and searchKey: a search stores the keyword, and refresh or
 * load-more reuse it. For binding, queryPrePayList fills the fragment's pre-pay adapter and opens
 * the select dialog, and bindPrePayment later reads the selected flags back from that adapter.
 */
package cn.pelrelor.crm.business.workorder.detail.exchange;

import android.text.TextUtils;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.bean.res.PrePayBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ExchangeCoursePresenter extends BasePresenter<ApiBiz, IExchangeCourseView> {

    /**
     * 1-based number of the last requested page. It resets to 1 on refresh, moves up on load-more
     * and steps back if that load fails.
     */
    private int page = 1;

    public ExchangeCoursePresenter(IExchangeCourseView view) {
        super(view);
    }


    /**
     * 搜索关键字，刷新和加载更多时沿用
     */
    private String searchKey;

    /**
     * 搜索
     *
     * @param searchKeyWords 关键字
     */
    public void queryChangeClassWorkOrderList(String searchKeyWords) {
        // The keyword is stored before the query so later refresh and load-more keep filtering by
        // it. An empty keyword removes the filter.
        searchKey = searchKeyWords;
        queryChangeClassWorkOrderList(true, searchKeyWords);
    }

    public void queryChangeClassWorkOrderList(boolean refresh) {
        queryChangeClassWorkOrderList(refresh, searchKey);
    }

    public void queryChangeClassWorkOrderList(boolean refresh, String searchKeyWords) {
        // The prefix increment raises the field before assigning it, so a load-more after page 2
        // requests page 3.
        page = refresh ? 1 : ++page;
        // Refresh turns load-more back on, since an earlier empty page may have switched it off.
        if (refresh) {
            ((BaseFragment) view).getSrlcontent().setEnableLoadMore(true);
        }
        TreeMap<String, Object> treeMap = getParamsTreeMap();
        // A keyword that StringUtils.isNumber accepts is sent as mobile; anything else is sent as
        // name. For example, "12345" filters by mobile and "Li" filters by name.
        if (!TextUtils.isEmpty(searchKeyWords)) {
            if (!StringUtils.isNumber(searchKeyWords)) {
                treeMap.put("name", searchKeyWords);
            } else {
                treeMap.put("mobile", searchKeyWords);
            }
        }
        // Each page holds 10 orders.
        treeMap.put("pageSize", 10);
        treeMap.put("pageNum", page);
        ((BaseFragment) view).showLoadingDialog();
        biz.queryChangeClassWorkOrderList(treeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<WorkOrderPageBean>>(this) {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        ((BaseFragment) view).dismissLoadingDialog();
                        // A failed load-more asks for the same page again.
                        if (!refresh) {
                            page--;
                        }
                        ((BaseFragment) view).getSrlcontent().finishLoadMore();
                        ((BaseFragment) view).getSrlcontent().finishRefresh();
                    }

                    // Both the refresh and load-more indicators are finished, whichever one
                    // started this request.
                    @Override
                    public void onSuccess(BaseAck<WorkOrderPageBean> value) {
                        ((BaseFragment) view).dismissLoadingDialog();
                        ((BaseFragment) view).getSrlcontent().finishLoadMore();
                        ((BaseFragment) view).getSrlcontent().finishRefresh();
                        if (value != null) {
                            // A non-success code, or a null reply, shows the no-data page and a
                            // warning toast. A success with null data changes nothing beyond
                            // finishing the indicators.
                            if (value.getCode() == SUCCESS_RESULT_CODE) {
                                WorkOrderPageBean data = value.getData();
                                if (data != null) {
                                    List<WorkOrderBean> list = data.getList();
                                    // A non-empty page replaces the adapter data on refresh. On
                                    // load-more it is appended to the current list, which is then
                                    // set back.
                                    if (list != null && list.size() > 0) {
                                        ((BaseFragment) view).hiddenNoDataPage();
                                        BaseQuickAdapter adapter = view.getAdapter();
                                        if (refresh) {
                                            adapter.replaceData(list);
                                        } else {
                                            List oldData = adapter.getData();
                                            oldData.addAll(list);
                                            adapter.replaceData(oldData);
                                        }
                                    } else {
                                        // An empty page on refresh means no results and shows the
                                        // no-data page. On load-more it means the end of the list,
                                        // and load-more stays off until the next refresh.
                                        if (refresh) {
                                            ((BaseFragment) view).showNoDataPage();
                                        } else {
                                            ((BaseFragment) view).getSrlcontent().setEnableLoadMore(false);
                                        }
                                    }
                                }
                            } else {
                                ((BaseFragment) view).showNoDataPage();
                                Toasty.warning(BaseApplication.getInstance(), value.getMessage()).show();
                            }
                        } else {
                            ((BaseFragment) view).showNoDataPage();
                            Toasty.warning(BaseApplication.getInstance(), "返回数据空").show();
                        }
                    }
                });
    }

    /**
     * Fetches the user's pre-payment records with flag 1. Only a non-empty list opens the select
     * dialog and loads the records into the pre-pay adapter; an empty list only gives a warning.
     */
    public void queryPrePayList(String userId) {
        TreeMap<String, Object> treeMap = getParamsTreeMap();
        treeMap.put("userId", userId);
        treeMap.put("flag", 1);
        biz.queryPrePayList(treeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<List<PrePayBean>>>(this) {
                    @Override
                    public void onSuccess(BaseAck<List<PrePayBean>> value) {
                        if (value != null) {
                            if (value.getCode() == SUCCESS_RESULT_CODE) {
                                List<PrePayBean> data = value.getData();
                                if (data != null && data.size() > 0) {
                                    view.getSelectDialog().show();
                                    view.getPrePayAdapter().replaceData(data);
                                } else {
                                    Toasty.warning(BaseApplication.getInstance(), "没有预支付流水").show();
                                }
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), value.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });
    }

    /**
     * Collects the prePaymentNo of every entry whose selected flag is set in the fragment's
     * pre-pay adapter. These are sent as prePaymentCodes with the work order id. If nothing is
     * selected, the method warns and returns before any request.
     */
    public void bindPrePayment(int workOrderId) {
        TreeMap<String, Object> treeMap = getParamsTreeMap();
        treeMap.put("workOrderId", workOrderId);
        List<String> codeList = new ArrayList<>();
        List<PrePayBean> data = view.getPrePayAdapter().getData();
        if (data != null && data.size() > 0) {
            for (PrePayBean prePayBean : data) {
                if (prePayBean.isSelected()) {
                    codeList.add(prePayBean.getPrePaymentNo());
                }
            }
        }
        if (codeList.size() == 0) {
            Toasty.warning(BaseApplication.getInstance(), "请选择预支付款流水").show();
            return;
        }
        treeMap.put("prePaymentCodes", codeList);
        biz.bindPrePayment(treeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onSuccess(BaseAck value) {
                        if (value != null) {
                            if (value.getCode() == SUCCESS_RESULT_CODE) {
                                Toasty.success(BaseApplication.getInstance(), "绑定成功").show();
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), value.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });
    }

    /**
     * Cancels the order by id and reports the result in a toast; the list is not reloaded.
     */
    public void cancelWorkOrder(int id) {
        TreeMap<String, Object> treeMap = getParamsTreeMap();
        treeMap.put("id", id);
        biz.cancelWorkOrder(treeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onSuccess(BaseAck value) {
                        if (value != null) {
                            if (value.getCode() == SUCCESS_RESULT_CODE) {
                                Toasty.success(BaseApplication.getInstance(), "取消成功").show();
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), value.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });
    }


    /**
     * Approves the order with the given remark. On success the list reloads from page 1 with the
     * stored keyword before the success toast.
     */
    public void adopt(int id, String remark) {
        TreeMap<String, Object> treeMap = getParamsTreeMap();
        treeMap.put("id", id);
        treeMap.put("remark", remark);
        biz.adopt(treeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onSuccess(BaseAck value) {
                        if (value != null) {
                            if (value.getCode() == SUCCESS_RESULT_CODE) {
                                queryChangeClassWorkOrderList(true);
                                Toasty.success(BaseApplication.getInstance(), "审核成功").show();
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), value.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });
    }

    /**
     * Rejects the order with a remark that the fragment has already checked is non-empty. Success
     * also reloads the list from page 1.
     */
    public void reject(int id, String remark) {
        TreeMap<String, Object> treeMap = getParamsTreeMap();
        treeMap.put("id", id);
        treeMap.put("remark", remark);
        biz.reject(treeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onSuccess(BaseAck value) {
                        if (value != null) {
                            if (value.getCode() == SUCCESS_RESULT_CODE) {
                                queryChangeClassWorkOrderList(true);
                                Toasty.success(BaseApplication.getInstance(), "驳回成功").show();
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), value.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });

    }
}
