/*
 * Shows a pull-to-refresh, load-more list of collection records, filtered by a time range and a
 * search text. A bottom dialog offers four range choices, and refreshTime turns the chosen index
 * into startT and endT. The presenter query is called with true after a search, refresh or range
 * change, and with false on load-more. For the custom range, the query runs only when the picker
 * popup is dismissed. The getters expose the range, search text, adapter and refresh layout
 * through ICollectionRecordView.
 */
package cn.pelrelor.crm.business.collection.recod;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.CollectionRecordBean;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.util.ClipboardUtil;
import cn.pelrelor.crm.common.util.DateUtil;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.widget.XtLoadMoreFooter;
import cn.pelrelor.crm.common.widget.XtRefreshHeader;
import cn.pelrelor.crm.common.widget.dialog.BottomChooseDialog;
import cn.pelrelor.crm.widget.pop.PickerPop;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import qiu.niorgai.StatusBarCompat;

public class CollectionRecordActivity extends BaseActivity<CollectionRecordPresenter> implements ICollectionRecordView {

    @BindView(R.id.reBack)
    RelativeLayout reBack;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.cbTime)
    CheckBox cbTime;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llOut)
    LinearLayout llOut;
    @BindView(R.id.ll_not_network)
    LinearLayout llNotNetwork;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.btn_reload)
    TextView btnReload;
    @BindView(R.id.in_erro)
    View inErro;
    /**
     * Labels for the range dialog and for cbTime's text. Each array index is a selectIndex value
     * that refreshTime handles, and index 3 takes its bounds from the picker popup.
     */
    private final String[] TIME_ARR = new String[]{"本月", "本周", "今日", "自定义时间"};
    /**
     * Starts at 2, so the first query uses the range refreshTime builds for that index: from
     * DateUtil.getYmd of the current time up to now.
     */
    private int selectIndex = 2;
    private PickerPop mPickerPop;
    private BottomChooseDialog bottomChooseDialog;
    /**
     * Range bounds sent to the query. Both are reset to 0 when a new choice is made, until
     * refreshTime or the picker supplies new values.
     */
    private long startT;
    private long endT;
    private CollectionRecordAdapter adapter;
    private XtRefreshHeader xtRefreshHeader;
    private XtLoadMoreFooter xtLoadMoreFooter;
    /**
     * Package-private so the route injector can assign it from the launching intent.
     */
    String menuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_record);
        ButterKnife.bind(this);
        // Light status bar icons need API 23, so older versions get a white status bar colour
        // instead.
        if (Build.VERSION.SDK_INT < 23) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), 112);
        } else {
            StatusBarCompat.changeToLightStatusBar(this);
        }
        initData();
    }

    @Override
    protected CollectionRecordPresenter initPresenter() {
        return new CollectionRecordPresenter(this);
    }


    @Override
    public void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        xtRefreshHeader = new XtRefreshHeader(this);
        xtLoadMoreFooter = new XtLoadMoreFooter(this);
        refreshLayout.setRefreshHeader(xtRefreshHeader);
        refreshLayout.setRefreshFooter(xtLoadMoreFooter);
        mPickerPop = new PickerPop(this);
        mPickerPop.canNotCancel();
        mPickerPop.showTimePicker();
        adapter = new CollectionRecordAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        refreshTime();
        mPresenter.queryReceiveTradeFlowList(true);

        initChooseDialog();
        initListener();
    }

    private void initListener() {
        // Checking cbTime opens the range dialog, preselected at the current choice. The choose
        // callback and the dialog's dismiss listener uncheck it again, so unchecking does nothing
        // here.
        cbTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                bottomChooseDialog.setChoosed(selectIndex);
                bottomChooseDialog.show();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.queryReceiveTradeFlowList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.queryReceiveTradeFlowList (true);
            }
        });
        // Every dismissal of the picker recomputes the range and reloads the first page. This is
        // how a custom range gets applied.
        mPickerPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshTime();
                mPresenter.queryReceiveTradeFlowList(true);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is read from this activity's adapter by position. The listener's
                // adapter parameter shadows the field, hence the qualified access.
                CollectionRecordBean bean = CollectionRecordActivity.this.adapter.getData().get( position);
                if (view.getId() == R.id.tvInviteToPay) {

                } else if (view.getId() == R.id.llCustomerPhone) {
                    // The phone number is fetched through the presenter by user id rather than
                    // read from the record.
                    mPresenter.queryUserMobile(bean.getUserId());
                } else if (view.getId() == R.id.tvCopy) {
                    // Copies the record's order number, then shows a toast from the application
                    // context.
                    ClipboardUtil.primaryClipboardCopy(CollectionRecordActivity.this, bean.getOrderNo());
                    Toasty.warning(BaseApplication.getInstance(), "复制成功").show();
                }
            }
        });
    }

    private void initChooseDialog() {
        bottomChooseDialog = new BottomChooseDialog.Builder(this)
                .setChoices(TIME_ARR)
                .setDefaultChoosed(selectIndex)
                .setCanceledOnTouchOutside(true)
                .setPullDownCancelable(false)
                .setOnChooseListener((selectIndex, text) -> {
                    // The callback's selectIndex parameter shadows the field, so the field is
                    // assigned explicitly. The old bounds are then zeroed before new ones are
                    // computed.
                    this.selectIndex = selectIndex;
                    startT = 0;
                    endT = 0;
                    cbTime.setText(TIME_ARR[selectIndex]);
                    // Unchecking lets the next tap on cbTime fire the checked listener again.
                    cbTime.setChecked(false);
                    // the custom range is picked in the popup; its dismissal triggers the query
                    if (selectIndex == 3) {
                        mPickerPop.setTargetView(cbTime).show(llOut);
                    } else {
                        refreshTime();
                        mPresenter.queryReceiveTradeFlowList(true);
                    }

                })
                .create();
        // Closing the dialog without a choice also unchecks cbTime, for the same reason.
        bottomChooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cbTime.setChecked(false);
            }
        });
    }

    @OnClick(R.id.tvSearch)
    public void onSearchClick(View view) {
        // The range is recomputed before each search. A preset choice therefore has its end moved
        // to the moment of the click.
        refreshTime();
        mPresenter.queryReceiveTradeFlowList(true);
    }

    @OnClick(R.id.reBack)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * For preset choices the end is the current time, so each call moves endT forward. For
     * example, index 1 gives startT from getThisWeekMondayHMS and endT equal to now. An index
     * outside 0 to 3 leaves both bounds unchanged.
     */
    private void refreshTime() {
        if (selectIndex == 0) {
            startT = DateUtil.getMonthFirstDayHMS(0);
            endT = System.currentTimeMillis();
        } else if (selectIndex == 1) {
            startT = DateUtil.getThisWeekMondayHMS();
            endT = System.currentTimeMillis();
        } else if (selectIndex == 2) {
            startT = DateUtil.getYmd(System.currentTimeMillis());
            endT = System.currentTimeMillis();
        } else if (selectIndex == 3) {
            startT = mPickerPop.getStartT();
            endT = mPickerPop.getEndT();
        }
        LogUtils.e("startT:" + startT + ";endT:" + endT);
    }

    @Override
    public CollectionRecordAdapter getAdapter() {
        return adapter;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void showNoDataLayout() {
        // Hides the list and shows the error include. Inside it, only the no-data panel is
        // visible; the no-network panel and reload button are hidden.
        refreshLayout.setVisibility(View.GONE);
        inErro.setVisibility(View.VISIBLE);
        llNotNetwork.setVisibility(View.GONE);
        btnReload.setVisibility(View.GONE);
        llNodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        // Only the list and the error include are toggled. The inner panels keep the visibility
        // that showNoDataLayout gave them.
        refreshLayout.setVisibility(View.VISIBLE);
        inErro.setVisibility(View.GONE);
    }

    @Override
    public long getStartT() {
        return startT;
    }

    @Override
    public long getEndT() {
        return endT;
    }

    @Override
    public String getSearchText() {
        // Returns the text exactly as typed, which may be empty, without trimming.
        return etSearch.getText().toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back is swallowed while the time picker is open
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mPickerPop.getPopupWindow().isShowing()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
