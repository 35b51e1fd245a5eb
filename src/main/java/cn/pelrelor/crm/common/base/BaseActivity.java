/*
 * Base for MVP screens. It builds a shared frame: a toolbar, a pull-to-refresh container holding
 * the subclass layout, and an error panel with no-network, no-data and reload views. Clicks,
 * refresh and page states are routed to hooks that subclasses override. onCreate sets the context,
 * injects router fields, asks the subclass for its presenter and registers with EventBus. The
 * subclass must then call setLayoutView, which inflates the frame, binds views, configures refresh
 * and ends with initData. Every error-page show/hide method finishes by dismissing the lazily
 * created loading dialog. onDestroy cancels the presenter's requests, unregisters from EventBus
 * and closes a dialog that is still showing.
 */
package cn.pelrelor.crm.common.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.ebs.EmptyEvent;
import cn.pelrelor.crm.common.base.ibase.IBaseActivity;
import cn.pelrelor.crm.common.widget.XtLoadMoreFooter;
import cn.pelrelor.crm.common.widget.XtRefreshHeader;
import cn.pelrelor.crm.widget.dialog.LoadingDialog;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

/**
 * P is the subclass's presenter type. The class listens for its own toolbar, reload and refresh
 * events and forwards each to an overridable hook.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity
        implements IBaseActivity, View.OnClickListener, OnRefreshLoadMoreListener {
    /**
     * Set to this in onCreate. It is used to build the loading dialog and to check isFinishing
     * before showing it.
     */
    protected Activity mContext;
    protected P mPresenter;

    /**
     * 根布局
     */
    public RelativeLayout rlRootLayout;
    /**
     * 顶部tool栏
     */
    public RelativeLayout reToolbar;
    /**
     * 左边布局
     */
    public RelativeLayout reToolbarLeft;

    protected TextView tvToolbarLeft, tvToolbarTitle, tvToolbarRight;
    /**
     * 中间标题布局
     */
    public RelativeLayout reToolbarTitle;
    /**
     * 右边布局
     */
    public RelativeLayout reToolbarRight;

    protected ImageView ivToolbarMsg;
    public ImageView imgToolbarRight;

    protected View dividerLine;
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
    protected LoadingDialog mLoadingDialog;
    /**
     * 头部刷新
     */
    private XtRefreshHeader xtRefreshHeader;
    /**
     * 底部加载
     */
    private XtLoadMoreFooter xtLoadMoreFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Injection runs before initPresenter, so routed fields are already filled when the
        // presenter is created.
        ARouter.getInstance().inject(this);
        mPresenter = initPresenter();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setLayoutView(int layoutId) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // The frame is inflated without a parent. initBaseView must run before the next line,
        // because the subclass layout is placed inside srlContent.
        View view = mInflater.inflate(R.layout.base_activity_layout, null);
        initBaseView(view);//初始化容器view
        // attachToRoot true makes the subclass layout a child of the refresh layout, which acts as
        // its content.
        mInflater.inflate(layoutId, srlContent, true);//加载子布局
        setContentView(view);
        // Must come after setContentView, since ButterKnife finds an activity's views through its
        // window.
        ButterKnife.bind(this);//这句话不能掉 要不不会使用绑定框
        //设置状态栏文字颜色及图标为深色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.common_white),112);
        } else {
            StatusBarCompat.changeToLightStatusBar(this);
        }
        // Refresh settings and listeners need the views found in initBaseView. initData runs last
        // so subclasses see a fully set-up frame.
        initBaseData();
        initBaseListener();
        initData();//其他数据和监听
    }


    /**
     * 初始化控件view
     */
    private void initBaseView(View view) {
        rlRootLayout = view.findViewById(R.id.rlRootLayout);
        reToolbar = view.findViewById(R.id.re_toolbar);
        reToolbarLeft = view.findViewById(R.id.re_toolbar_left);
        tvToolbarLeft = view.findViewById(R.id.tv_toolbar_left);
        reToolbarTitle = view.findViewById(R.id.re_toolbar_title);
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        reToolbarRight = view.findViewById(R.id.re_toolbar_right);
        imgToolbarRight = view.findViewById(R.id.img_toolbar_right);

        srlContent = view.findViewById(R.id.srl_content);//核心布局
        dividerLine = view.findViewById(R.id.dividerLine);//分割线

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

        tvToolbarRight = view.findViewById(R.id.tv_toolbar_right);
    }


    /**
     * 初始化数据
     */
    private void initBaseData() {
        //上拉加载设置
        srlContent.setEnableRefresh(false);
        // Refresh and load-more both start disabled. A subclass turns them on through srlContent
        // or getSrlcontent.
        srlContent.setEnableLoadMore(false);
        // The header is kept in a field so that setRefreshHeaderColor can restyle it later.
        xtRefreshHeader = new XtRefreshHeader(this);
        xtLoadMoreFooter = new XtLoadMoreFooter(this);
        srlContent.setRefreshHeader(xtRefreshHeader);
        srlContent.setRefreshFooter(xtLoadMoreFooter);
    }

    public void initBaseListener() {
        reToolbarLeft.setOnClickListener(this);
        reToolbarTitle.setOnClickListener(this);
        reToolbarRight.setOnClickListener(this);
        btnReload.setOnClickListener(this);
        srlContent.setOnRefreshLoadMoreListener(this);
    }


    @Override
    public void leftClick() {
        finish();
    }

    @Override
    public void centerClick() {

    }

    @Override
    public void rightClick() {

    }

    @Override
    public void reloadClick() {

    }

    @Override
    public void setTitle(String title) {
        tvToolbarTitle.setText(title);
    }


    /**
     * hiddenAllErrorPage also dismisses and nulls a dialog that is showing. So calling this while
     * a dialog is up replaces it with a new one.
     */
    @Override
    public void showLoadingDialog() {
        hiddenAllErrorPage();//显示loading 隐藏异常页面
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        // Avoids a second show and avoids showing a window for an activity that is closing.
        if (!mLoadingDialog.isShowing() && !mContext.isFinishing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * A dialog that exists but is not showing is reused, so it keeps the message it was created
     * with, and the new message is ignored.
     */
    @Override
    public void showLoadingDialog(String message) {
        hiddenAllErrorPage();//显示loading 隐藏异常页面
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, message);
        }
        if (!mLoadingDialog.isShowing() && !mContext.isFinishing() && !isDestroyed()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // The field is nulled only after a real dismiss. A finishing or destroyed activity keeps
        // its dialog for onDestroy to close.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !this.isFinishing() && !this.isDestroyed()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showNoDataPage() {
        // Each hide call also hides inErro, so inErro is made visible again only after them. The
        // no-network view is cleared, so only no-data remains.
        hiddenNoNetwork();//隐藏无网络
        hiddenReloadBtn();//隐藏重新加载按钮
        if (inErro != null) {
            inErro.setVisibility(View.VISIBLE);
        }
        if (llNodata != null) {
            llNodata.setVisibility(View.VISIBLE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void hiddenNoDataPage() {
        if (inErro != null) {
            inErro.setVisibility(View.GONE);
        }
        if (llNodata != null) {
            llNodata.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void showReloadBtn() {
        if (inErro != null) {
            inErro.setVisibility(View.VISIBLE);
        }
        if (btnReload != null) {
            btnReload.setVisibility(View.VISIBLE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void hiddenReloadBtn() {
        if (inErro != null) {
            inErro.setVisibility(View.GONE);
        }
        if (btnReload != null) {
            btnReload.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void showNoNetwork() {
        // hiddenNoDataPage hides inErro, which is why it is shown again afterwards. The reload
        // button keeps its current state.
        hiddenNoDataPage();//隐藏无数据
        if (inErro != null) {
            inErro.setVisibility(View.VISIBLE);
        }
        if (llNotNetwork != null) {
            llNotNetwork.setVisibility(View.VISIBLE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void hiddenNoNetwork() {
        if (inErro != null) {
            inErro.setVisibility(View.GONE);
        }
        if (llNotNetwork != null) {
            llNotNetwork.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void hiddenAllErrorPage() {
        // Each hide call dismisses the dialog. After the first one, later dismiss calls find no
        // showing dialog and do nothing.
        hiddenNoNetwork();
        hiddenReloadBtn();
        hiddenNoDataPage();
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toasty.normal(this, msg).show();
        }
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
    public void onClick(View v) {
        // Matches the frame's clickable ids. Any other view that uses this listener gets no action
        // here.
        if (v.getId() == R.id.re_toolbar_left) {
            leftClick();
        } else if (v.getId() == R.id.re_toolbar_title) {
            centerClick();
        } else if (v.getId() == R.id.re_toolbar_right) {
            rightClick();
        } else if (v.getId() == R.id.btn_reload) {
            reloadClick();
        }
    }

    /**
     * Every orientation except landscape, undefined included, counts as portrait.
     */
    public boolean isPortrait() {
        return (getApplicationContext().getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_LANDSCAPE);
    }

    @SuppressWarnings("unused")
    protected boolean checkOnMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Android only accepts requestWindowFeature before content is set, so this must run before
     * setLayoutView.
     */
    public void requestFullScreenFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideActionBar();
    }

    public void hideActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.hide();
        }
    }

    /**
     * colorId is a color resource id and is resolved with getColor. Before setLayoutView the call
     * does nothing.
     */
    public void setRootBackGroundColor(int colorId) {
        if (rlRootLayout != null) {
            rlRootLayout.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    /**
     * The id is passed to setBackgroundResource, so it must be a resource id. It has no effect
     * before setLayoutView creates the header.
     */
    public void setRefreshHeaderColor(int colorId) {
        if (xtRefreshHeader != null) {
            xtRefreshHeader.setBackgroundResource(colorId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Asks the presenter to cancel its work once the screen is gone.
            mPresenter.cancelRequest();
        }

        EventBus.getDefault().unregister(this);
        // dismissLoadingDialog skips a finishing or destroyed activity, so the dialog is dismissed here.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected abstract P initPresenter();


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {

    }
}
