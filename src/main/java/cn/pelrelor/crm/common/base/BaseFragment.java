/*
 * Fragment counterpart of the activity base. It wraps the subclass layout in a pull-to-refresh
 * container with an error panel, and sends loading-dialog requests to the host activity when the
 * host is a BaseActivity. onCreate builds the presenter and registers with EventBus. setLayoutView
 * returns the frame view, and onActivityCreated later calls initData. Page visibility reported
 * through setUserVisibleHint drives onPageStart and onPageEnd. isFirstStart makes onPageFirstStart
 * run on the first start only. onDetach cancels presenter requests and unregisters from EventBus.
 */
package cn.pelrelor.crm.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.ebs.EmptyEvent;
import cn.pelrelor.crm.common.base.ibase.IBaseFragment;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.widget.XtLoadMoreFooter;
import cn.pelrelor.crm.common.widget.XtRefreshHeader;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reload clicks and refresh events are forwarded to overridable hooks. Toolbar hooks exist only in
 * the activity base.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment
        implements IBaseFragment, View.OnClickListener, OnRefreshLoadMoreListener {
    protected P mPresenter;
    /**
     * 上拉加载更多，下啦刷新
     */
    protected SmartRefreshLayout srlContent;
    /**
     * 异常收拾页面
     */
    protected View inErro;
    /**
     * 无网络
     */
    protected LinearLayout llNotNetwork;
    protected ImageView ivNotNetwork;
    protected TextView tvNotNetwork;
    /**
     * 无数据
     */
    protected LinearLayout llNodata;
    protected ImageView ivNodata;
    protected TextView tvNodata;

    /**
     * 重新加载
     */
    protected TextView btnReload;
    String TAG="BaseFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View setLayoutView(int layoutId, LayoutInflater mInflater) {
        // The child is inflated against srlContent only to get its layout params, and is then
        // added explicitly. Binding targets the child view, so bound fields must live in the
        // subclass layout.
        View view = mInflater.inflate(R.layout.base_fragment_layout, null);
        initBaseView(view);//初始化容器view
        initBaseData();
        initBaseListener();
        View inView = mInflater.inflate(layoutId, srlContent, false);//加载子布局
        srlContent.addView(inView);
        ButterKnife.bind(this, inView);//这句话不能掉 要不不会使用绑定框
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so initData can use the bound views.
        initData();//其他数据和监听
        // A page shown before it existed (the pager's first tab) starts now.
        if (getUserVisibleHint()) {
            onPageStart();
        }
    }


    /**
     * 初始化控件view
     */
    private void initBaseView(View view) {
        srlContent = view.findViewById(R.id.srl_content);//核心布局
        inErro = view.findViewById(R.id.in_erro);//异常收拾页面
        //无网络
        llNotNetwork = view.findViewById(R.id.ll_not_network);
        ivNotNetwork = view.findViewById(R.id.iv_not_network);
        tvNotNetwork = view.findViewById(R.id.tv_not_network);
        //无数据
        llNodata = view.findViewById(R.id.ll_nodata);
        ivNodata = view.findViewById(R.id.iv_nodata);
        tvNodata = view.findViewById(R.id.tv_nodata);

        //重新加载按钮
        btnReload = view.findViewById(R.id.btn_reload);
    }


    /**
     * 初始化数据
     */
    private void initBaseData() {
        //上拉加载设置
        srlContent.setEnableRefresh(false);
        srlContent.setEnableLoadMore(false);
        // Header and footer take the host activity as context, so the fragment must be attached
        // when this runs.
        srlContent.setRefreshHeader(new XtRefreshHeader(getActivity()));
        srlContent.setRefreshFooter(new XtLoadMoreFooter(getActivity()));
    }

    private void initBaseListener() {
        btnReload.setOnClickListener(this);
        srlContent.setOnRefreshLoadMoreListener(this);
    }

    /**
     * The dialog belongs to the host. Nothing is shown if the host is missing, finishing or not a
     * BaseActivity.
     */
    @Override
    public void showLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog(message);
        }
    }

    /**
     * No finishing check is needed here, because the activity method applies its own.
     */
    @Override
    public void dismissLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }

    /**
     * These methods use the views without null checks, so they must run only after setLayoutView.
     * Unlike the activity versions, they leave the loading dialog alone. Here the reload button is
     * hidden first, because that also hides inErro, and then inErro is shown again.
     */
    @Override
    public void showNoDataPage() {
        hiddenReloadBtn();//隐藏重新加载按钮
        inErro.setVisibility(View.VISIBLE);
        llNodata.setVisibility(View.VISIBLE);
        llNotNetwork.setVisibility(View.GONE);
    }

    @Override
    public void hiddenNoDataPage() {
        inErro.setVisibility(View.GONE);
        llNodata.setVisibility(View.GONE);
    }

    @Override
    public void showReloadBtn() {
        inErro.setVisibility(View.VISIBLE);
        btnReload.setVisibility(View.VISIBLE);
    }

    @Override
    public void hiddenReloadBtn() {
        inErro.setVisibility(View.GONE);
        btnReload.setVisibility(View.GONE);
    }

    /**
     * Forces the no-data view off but leaves the reload button as it is.
     */
    @Override
    public void showNoNetwork() {
        inErro.setVisibility(View.VISIBLE);
        llNotNetwork.setVisibility(View.VISIBLE);
        llNodata.setVisibility(View.GONE);
    }

    @Override
    public void hiddenNoNetwork() {
        inErro.setVisibility(View.GONE);
        llNotNetwork.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public SmartRefreshLayout getSrlcontent() {
        return srlContent;
    }

    @Override
    public void showMessage(String msg) {
        // getContext is null once the fragment is detached, so a late message is dropped.
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            Toasty.normal(getContext(), msg).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reload) {
            reloadClick();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the presenter and registration set up in onCreate.
        if (mPresenter != null) {
            mPresenter.cancelRequest();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reloadClick() {

    }

    protected abstract P initPresenter();


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Used by pager adapters to report page visibility; it can be called before the view
        // exists, and then the page starts in onActivityCreated.
        super.setUserVisibleHint(isVisibleToUser);

        // Pagers can report visibility before the view exists. For example,
        // setUserVisibleHint(true) with no view takes the onPageEnd branch, and onActivityCreated
        // then sees the hint and calls onPageStart. Any false hint also ends the page.
        if (isVisibleToUser && getView() != null){
            onPageStart();
        }else {
            onPageEnd();
        }
        LogUtils.e(TAG,isVisibleToUser+"===setUserVisibleHint==="+getClass().getSimpleName());
    }

    /**
     * Cleared inside onPageFirstStart, so an override that skips super keeps receiving first-start
     * calls.
     */
    boolean isFirstStart=true;

    /**
     * 从隐藏--->显示时 会走这个回调
     */
    public void onPageStart(){
        // On the first start the first-start hook runs before the start is logged. Later starts
        // only log.
        if (isFirstStart){
            onPageFirstStart();
        }
        LogUtils.e(TAG,"=send==onPageStart==="+getClass().getSimpleName());
    }

    /**
     * 从显示--->隐藏时 会走这个回调
     */
    public void onPageEnd(){
        LogUtils.e(TAG,"=send==onPageEnd==="+getClass().getSimpleName());
    }

    /**
     * 第一次从隐藏--->显示时 会走这个回调
     */
    public void onPageFirstStart(){
        isFirstStart=false;
        LogUtils.e(TAG,"=send==onPageFirstStart==="+getClass().getSimpleName());
    }

    public void onPageFirstEnd(){
        LogUtils.e(TAG,"=send==onPageFirstEnd==="+getClass().getSimpleName());
    }
}
