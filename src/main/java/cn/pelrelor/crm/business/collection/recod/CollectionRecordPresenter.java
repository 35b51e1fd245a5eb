package cn.pelrelor.crm.business.collection.recod;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.bean.res.CollectionRecordBean;
import cn.pelrelor.crm.bean.res.PageListResultBean;
import cn.pelrelor.crm.bean.res.ReceiveTradeFlowBean;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.util.StringUtils;
import cn.pelrelor.crm.widget.toast.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 收款记录
 */
public class CollectionRecordPresenter extends BasePresenter<ApiBiz, ICollectionRecordView> {

    private int page = 1;


    /**
     * 默认构造函数
     *
     * @param iView v
     */
    public CollectionRecordPresenter(ICollectionRecordView iView) {
        super(iView);
    }


    /**
     * 查询流水记录数据
     *
     * @param isRefresh boolean
     */
    public void queryReceiveTradeFlowList(boolean isRefresh) {
        // A refresh restarts at page 1; a load-more moves to the next page before the request is
        // sent.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        if (isRefresh) {
            // Re-enables load-more after a refresh, because an earlier empty page may have turned
            // it off.
            view.getRefreshLayout().setEnableLoadMore(true);
        }

        TreeMap<String, Object> paramsTreeMap = this.getParamsTreeMap();
        //姓名/电话
        if (!TextUtils.isEmpty(view.getSearchText())) {
            // A search made only of digits is sent as a phone number; any other text is sent as a
            // customer name.
            if (StringUtils.isNumber(view.getSearchText())) {
                paramsTreeMap.put("mobile", view.getSearchText());
            } else {
                paramsTreeMap.put("customerName", view.getSearchText());
            }
        }

        paramsTreeMap.put("startTime", view.getStartT());
        paramsTreeMap.put("endTime", view.getEndT());

        // The page size is fixed at 10 and must match the paging that the refresh layout expects.
        paramsTreeMap.put("pageSize", 10);
        paramsTreeMap.put("pageNum", page);
        ((BaseActivity) view).showLoadingDialog();
        biz.queryReceiveTradeFlowList(paramsTreeMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<ReceiveTradeFlowBean>>(this) {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ((BaseActivity) view).dismissLoadingDialog();
                        // Both the load-more and refresh indicators are finished on every outcome,
                        // so neither spinner is left running.
                        view.getRefreshLayout().finishLoadMore();
                        view.getRefreshLayout().finishRefresh();

                        // A failed load-more keeps the rows shown and asks for the same page again.
                        if (isRefresh) {
                            view.showNoDataLayout();
                        } else {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(BaseAck<ReceiveTradeFlowBean> ack) {
                        ((BaseActivity) view).dismissLoadingDialog();
                        view.getRefreshLayout().finishLoadMore();
                        view.getRefreshLayout().finishRefresh();
                        if (ack != null) {
                            // A code of 1 means success; any other code shows the empty state and
                            // the server message.
                            if (ack.getCode() == SUCCESS_RESULT_CODE) {
                                ReceiveTradeFlowBean data = ack.getData();
                                if (data != null) {
                                    PageListResultBean pageListResult = data.getPageListResult();
                                    if (pageListResult != null) {
                                        List<CollectionRecordBean> list = pageListResult.getList();
                                        if (list != null && list.size() > 0) {
                                            view.hideNoDataLayout();
                                            CollectionRecordAdapter adapter = view.getAdapter();
                                            if (isRefresh) {
                                                adapter.replaceData(list);
                                            } else {
                                                // On load-more the new page is appended to the rows
                                                // already shown and the whole list is resubmitted.
                                                List<CollectionRecordBean> oldList = adapter.getData();
                                                oldList.addAll(list);
                                                adapter.replaceData(oldList);
                                            }
                                        } else {
                                            // An empty first page shows the empty state; an empty
                                            // later page only means there is no more data, so
                                            // load-more is turned off.
                                            if (isRefresh) {
                                                view.showNoDataLayout();
                                            } else {
                                                view.getRefreshLayout().setEnableLoadMore(false);
                                            }
                                        }
                                    }
                                }
                            } else {
                                view.showNoDataLayout();
                                Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                            }
                        } else {
                            view.showNoDataLayout();
                            Toasty.warning(BaseApplication.getInstance(), "返回数据空").show();
                        }
                    }
                });
    }


    /**
     * 查询学员手机号
     */
    public void queryUserMobile(String userId) {
        ((BaseActivity) view).showLoadingDialog();
        TreeMap<String, Object> paramsTreeMap = this.getParamsTreeMap();
        paramsTreeMap.put("userId", userId);
        biz.queryUserMobile(paramsTreeMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck<Map<String,String>>>(this) {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ((BaseActivity) view).dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BaseAck<Map<String,String>> ack) {
                ((BaseActivity) view).dismissLoadingDialog();
                if (ack != null) {
                    if (ack.getCode() == SUCCESS_RESULT_CODE) {
                        Map<String,String> mData = ack.getData();
                        // The response data is used without a null check, so a success ack without
                        // data would fail here.
                        String mobilData=mData.get("mobile");

                        if (!TextUtils.isEmpty(mobilData)) {
                            // Opens the dialer with the number filled in; ACTION_DIAL does not
                            // place the call itself.
                            Uri uri = Uri.parse("tel:" + mobilData);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(uri);
                            ((BaseActivity) view).startActivity(intent);
                        } else {
                            Toasty.warning(BaseApplication.getInstance(), "查询手机号空").show();
                        }


                    } else {
                        Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                    }
                } else {
                    Toasty.warning(BaseApplication.getInstance(), "查询手机号返回空").show();
                }
            }
        });
    }
}
