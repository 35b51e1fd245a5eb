/*
 * Loads resume-reading work orders ten per page and runs cancel, approve and reject requests for
 * them, reporting results through toasts. The list query keeps two pieces of state across calls:
 * the current page number and the last search keyword. A search therefore resets to page one, and
 * later refreshes or load-more reuse that keyword. Responses are observed on the main thread,
 * where the loading dialog and refresh indicators are closed and the view's adapter is replaced or
 * extended. The view is cast to BaseFragment for its dialogs, refresh layout and empty-page
 * handling, so it must be one.
 */
package cn.pelrelor.crm.business.workorder.detail.resume;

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

/**
 * 续读
 */
public class ResumeReadPresenter extends BasePresenter<ApiBiz, IResumeReadView> {
    /**
     * One-based number of the last requested list page; each refresh resets it and a failed
     * load-more moves it back.
     */
    private int page = 1;

    public ResumeReadPresenter(IResumeReadView view) {
        super(view);
    }

    /**
     * 搜索关键字，刷新和加载更多时沿用
     */
    private String searchKey;

    /**
     * 续读工单列表分页查询
     */
    public void queryProceedReadingWorkOrderList(String searchText) {
        // Storing the keyword first lets the boolean overload reuse it; an empty or null keyword
        // clears the filter for later pages too.
        searchKey = searchText;
        queryProceedReadingWorkOrderList(true, searchText);
    }

    /**
     * 续读工单列表分页查询
     */
    public void queryProceedReadingWorkOrderList(boolean isRefresh) {
        // Used by the first load, refresh and load-more; it sends whatever keyword the last search
        // stored, which is null before any search.
        queryProceedReadingWorkOrderList(isRefresh, searchKey);
    }

    /**
     * 续读工单列表分页查询
     */
    public void queryProceedReadingWorkOrderList(boolean isRefresh, String searchText) {
        // A refresh resets to 1, otherwise the page moves ahead by one. The page is advanced
        // before the request, and a failed load-more steps it back.
        page = isRefresh ? 1 : ++page;
        // A refresh turns load-more back on, since an earlier empty next page may have switched it
        // off.
        if (isRefresh) {
            ((BaseFragment) view).getSrlcontent().setEnableLoadMore(true);
        }

        // The base map from getParamsTreeMap receives the filter and paging keys below.
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        if (!TextUtils.isEmpty(searchText)) {
            // A keyword that StringUtils treats as a number is sent as a mobile filter and any
            // other text as a name filter, so typed digits go to mobile.
            if (StringUtils.isNumber(searchText)) {
                paramsTreeMap.put("mobile", searchText);
            } else {
                paramsTreeMap.put("name", searchText);
            }
        }
        // With 10 per page, page 3 asks for items 21 to 30.
        paramsTreeMap.put("pageSize", 10);
        paramsTreeMap.put("pageNum", page);

        ((BaseFragment) view).showLoadingDialog();

        // The request runs on the io scheduler and its callbacks run on the Android main thread,
        // where views may be touched.
        biz.queryProceedReadingWorkOrderList(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<WorkOrderPageBean>>(this) {
                    // On failure the loading dialog is closed and the refresh and load-more
                    // indicators are finished.
                    @Override
                    public void onFailure(int errorCode, String message) {
                        ((BaseFragment) view).dismissLoadingDialog();
                        // A failed load-more asks for the same page again.
                        if (!isRefresh) {
                            // For example, after page 2 fails, page goes back to 1, so the next
                            // load-more computes 2 again.
                            page--;
                        }
                        ((BaseFragment) view).getSrlcontent().finishLoadMore();
                        ((BaseFragment) view).getSrlcontent().finishRefresh();
                    }

                    // Indicators close before the body is checked, so every outcome, including a
                    // null page bean, ends both refresh and load-more.
                    @Override
                    public void onSuccess(BaseAck<WorkOrderPageBean> ack) {
                        ((BaseFragment) view).dismissLoadingDialog();
                        ((BaseFragment) view).getSrlcontent().finishLoadMore();
                        ((BaseFragment) view).getSrlcontent().finishRefresh();
                        if (ack != null) {
                            if (ack.getCode() == SUCCESS_RESULT_CODE) {
                                WorkOrderPageBean workOrderPageBean = ack.getData();
                                if (workOrderPageBean != null) {
                                    List<WorkOrderBean> list = workOrderPageBean.getList();
                                    if (list != null && list.size() > 0) {
                                        ((BaseFragment) view).hiddenNoDataPage();
                                        BaseQuickAdapter adapter = view.getAdapter();
                                        // A refresh replaces all rows; a load-more appends the new
                                        // page to the adapter's current list and sets that
                                        // combined list back.
                                        if (isRefresh) {
                                            adapter.replaceData(list);
                                        } else {
                                            List<WorkOrderBean> data = adapter.getData();
                                            data.addAll(list);
                                            adapter.replaceData(data);
                                        }
                                    } else {
                                        // An empty first page shows the no-data page, while an
                                        // empty later page only disables load-more; page keeps
                                        // that empty page's number until the next refresh resets
                                        // it.
                                        if (isRefresh) {
                                            ((BaseFragment) view).showNoDataPage();
                                        } else {
                                            ((BaseFragment) view).getSrlcontent().setEnableLoadMore(false);
                                        }
                                    }
                                }
                            } else {
                                ((BaseFragment) view).showNoDataPage();
                                // A non-success code swaps the list for the no-data page and shows
                                // the server's message.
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
     * 取消工单
     */
    public void cancelWorkOrder(int id) {
        // Cancelling sends only the order id on top of the base parameters.
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);

        biz.cancelWorkOrder(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onFailure(int errorCode, String message) {

                    }

                    // Only a success toast or the server's message follows; the list is not
                    // refreshed, so a cancelled row keeps its old status until the next load.
                    @Override
                    public void onSuccess(BaseAck ack) {
                        if (ack != null) {
                            if (ack.getCode() == SUCCESS_RESULT_CODE) {
                                Toasty.success(BaseApplication.getInstance(), "取消成功").show();
                            } else {
                                Toasty.warning(BaseApplication.getInstance(),
                                        ack.getMessage()).show();
                            }
                        }
                    }
                });
    }

    /**
     * 审核通过
     */
    public void adopt(int id, String remark) {
        // Approval sends the order id and the remark from the audit dialog, which may be empty.
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);

        biz.adopt(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onFailure(int errorCode, String message) {

                    }

                    @Override
                    public void onSuccess(BaseAck ack) {
                        if (ack != null) {
                            if (ack.getCode() == SUCCESS_RESULT_CODE) {
                                Toasty.success(BaseApplication.getInstance(), "审核成功").show();
                            } else {
                                Toasty.warning(BaseApplication.getInstance(),
                                        ack.getMessage()).show();
                            }
                        }
                    }
                });
    }

    /**
     * 驳回
     */
    public void reject(int id, String remark) {
        // From the fragment, reject arrives only with a non-empty remark.
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);

        biz.reject(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onFailure(int errorCode, String message) {

                    }

                    @Override
                    public void onSuccess(BaseAck ack) {
                        // As with cancel and adopt, a null ack shows nothing and the list is left
                        // as it was.
                        if (ack != null) {
                            if (ack.getCode() == SUCCESS_RESULT_CODE) {
                                Toasty.success(BaseApplication.getInstance(), "驳回成功").show();
                            } else {
                                Toasty.warning(BaseApplication.getInstance(),
                                        ack.getMessage()).show();
                            }
                        }
                    }
                });
    }
}
