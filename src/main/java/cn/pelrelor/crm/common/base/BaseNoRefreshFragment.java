/*
 * Wraps each subclass's content layout inside a shared frame that holds no-network, no-data and
 * reload views, and ties a presenter and EventBus registration to the fragment lifecycle.
 * setLayoutView, given a layout id, inflates the frame, finds the shared views, attaches the
 * content and binds ButterKnife to that content. onCreate builds the presenter through
 * initPresenter and registers with EventBus. onDetach cancels the presenter's requests and
 * unregisters. The show and hide methods switch the shared error container and its panels, and
 * loading dialogs are handed to the host activity when it is a BaseActivity.
 */
package cn.pelrelor.crm.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.ebs.EmptyEvent;
import cn.pelrelor.crm.common.base.ibase.IBaseNoRefreshFragment;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.widget.toast.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：没有swiperefreshlayout的fragment基类</p>
 */
public abstract class BaseNoRefreshFragment<P extends BasePresenter> extends Fragment implements IBaseNoRefreshFragment, View.OnClickListener {

    /**
     * 内容区
     */
    protected LinearLayout llContent;
    /**
     * Shared container over the no-network, no-data and reload views. Every show method makes it
     * visible and every hide method makes it gone, so hiding one panel also hides any other panel
     * still set visible inside it.
     */
    protected View inErro;
    /**
     * 网络未连接
     */
    protected LinearLayout llNotNetwork;
    /**
     * 图标
     */
    protected ImageView ivNotNetwork;
    /**
     * 错误提示文字
     */
    protected TextView tvNotNetwork;

    /**
     * 暂无数据
     */
    protected LinearLayout llNodata;
    /**
     * 图标
     */
    protected ImageView ivNodata;
    /**
     * 错误提示文字
     */
    protected TextView tvNodata;
    /**
     * 重新加载按钮
     */
    protected TextView btnReload;

    /**
     * Set in onCreate from initPresenter and may be null, which onDetach tolerates.
     */
    protected P mPresenter;
    String TAG = "BaseNoRefreshFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before any view is built, so setLayoutView and initData can already
        // use it.
        mPresenter = initPresenter();
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View setLayoutView(int layoutId, LayoutInflater inflater) {
        // The frame is inflated without a parent, so the layout attributes on its root are not
        // applied here.
        View rootView = inflater.inflate(R.layout.base_no_refresh_fragment_layout, null);
        // Views must be found before the listener is set and before content is added, because both
        // steps use the fields assigned here.
        initBaseView(rootView);
        initBaseListener();
        // Passing llContent as parent with attachToRoot false builds the content's layout params
        // for the LinearLayout; addView then attaches it exactly once.
        View contentView = inflater.inflate(layoutId, llContent, false);
        llContent.addView(contentView);
        // ButterKnife binds against the content view only, so a subclass's bound ids must live in
        // its own layout, not in the frame.
        ButterKnife.bind(this, contentView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e(TAG, isHidden() + "==onHiddenChanged==" + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, isHidden() + "==onResume==" + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, isHidden() + "==onPause==" + getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after the view from setLayoutView exists, so it may touch both the shared
        // views and the bound content.
        initData();
    }

    /**
     * 初始化布局文件
     */
    private void initBaseView(View rootView) {
        llContent = rootView.findViewById(R.id.llContent);
        inErro = rootView.findViewById(R.id.in_erro);
        llNotNetwork = rootView.findViewById(R.id.ll_not_network);
        ivNotNetwork = rootView.findViewById(R.id.iv_not_network);
        tvNotNetwork = rootView.findViewById(R.id.tv_not_network);
        llNodata = rootView.findViewById(R.id.ll_nodata);
        ivNodata = rootView.findViewById(R.id.iv_nodata);
        tvNodata = rootView.findViewById(R.id.tv_nodata);
        btnReload = rootView.findViewById(R.id.btn_reload);
    }

    /**
     * 初始化布局文件设置监听事件
     */
    private void initBaseListener() {
        btnReload.setOnClickListener(this);
    }


    @Override
    public void showLoadingDialog() {
        Activity activity = getActivity();
        // Nothing is shown when the host is missing, finishing, or not a BaseActivity.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoadingDialog();
            }
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoadingDialog(message);
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        FragmentActivity activity = getActivity();
        // Unlike the show methods, dismissal is not skipped while the activity is finishing.
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }

    @Override
    public void showNoDataPage() {
        // Clearing the reload button also hides the container, which the next line shows again.
        hiddenReloadBtn();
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


    @Override
    public void showNoNetwork() {
        // Unlike showNoDataPage, this leaves the reload button's visibility as it was.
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
    public void showMessage(String msg) {
        // A null or empty message, or a fragment with no context, produces no toast.
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            Toasty.normal(getContext(), msg).show();
        }
    }


    /**
     * 重新加载按钮
     */
    @Override
    public void reloadClick() {

    }

    @Override
    public void onClick(View view) {
        // Ids other than btn_reload fall to default and are ignored; reloadClick itself does
        // nothing unless a subclass overrides it.
        switch (view.getId()) {
            case R.id.btn_reload:
                reloadClick();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化Presenter
     */
    protected abstract P initPresenter();

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the presenter's disposables stops pending requests from delivering results to a
        // detached fragment.
        if (mPresenter != null) {
            mPresenter.cancelRequest();
        }
        // Unregistration is unconditional and pairs with the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This empty handler gives the class a subscriber method, which EventBus needs for the
     * register call in onCreate to succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {

    }

}
