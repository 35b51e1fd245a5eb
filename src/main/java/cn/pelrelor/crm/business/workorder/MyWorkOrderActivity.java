/*
 * Shows the user's own work orders as seven swipeable tabs, one fragment per order type, with a
 * shared search box above them. initData builds the pager adapter from tabArr, links the tab strip
 * to the pager and opens the tab chosen by the injected index. Tapping search hands the box's text
 * to whichever fragment is currently selected. getSearch exposes the same text through
 * WorkOrderView. The activity creates no presenter of its own.
 */
package cn.pelrelor.crm.business.workorder;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.workorder.detail.IWorkOrderView;
import cn.pelrelor.crm.business.workorder.detail.complain.CustomerComplainFragment;
import cn.pelrelor.crm.business.workorder.detail.exchange.ExchangeCourseFragment;
import cn.pelrelor.crm.business.workorder.detail.invoice.RebellingFragment;
import cn.pelrelor.crm.business.workorder.detail.prepay.PrepaymentRefundFragment;
import cn.pelrelor.crm.business.workorder.detail.quit.QuitSchoolFragment;
import cn.pelrelor.crm.business.workorder.detail.refund.RefundFragment;
import cn.pelrelor.crm.business.workorder.detail.resume.ResumeReadFragment;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.widget.tab.SmartTabLayout;
import cn.pelrelor.crm.widget.tab.page.fragment.FragmentPagerItemAdapter;
import cn.pelrelor.crm.widget.tab.page.fragment.FragmentPagerItems;

public class MyWorkOrderActivity extends BaseActivity implements WorkOrderView {
    @BindView(R.id.smartTab)
    SmartTabLayout smartTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private FragmentPagerItemAdapter mPageAdapter;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    /**
     * Tab titles in pager order. Positions 0 to 6 must stay aligned with the fragment classes
     * added in initData, because both the adapter and the index extra address tabs by position.
     */
    private String[] tabArr = {"换课", "退费", "预支付退费", "休学单", "续读", "客诉", "开票调整审核  "};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutView(R.layout.activity_work_order);
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returning null means this activity sends no requests of its own.
        return null;
    }

    @Override
    public String getSearch() {
        return etSearch.getText().toString();
    }

    @Override
    public void initData() {
        setTitle("我的工单");

        mPageAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(tabArr[0], ExchangeCourseFragment.class)
                        .add(tabArr[1], RefundFragment.class)
                        .add(tabArr[2], PrepaymentRefundFragment.class)
                        .add(tabArr[3], QuitSchoolFragment.class)
                        .add(tabArr[4], ResumeReadFragment.class)
                        .add(tabArr[5], CustomerComplainFragment.class)
                        .add(tabArr[6], RebellingFragment.class)
                        .create());
        // A limit of tabArr.length - 1 = 6 keeps every other page alive from any position. For
        // example, from tab 0, pages 1 to 6 all stay created, so no fragment is torn down while
        // the user swipes.
        viewPager.setOffscreenPageLimit(tabArr.length - 1);
        viewPager.setAdapter(mPageAdapter);
        smartTab.setViewPager(viewPager);

        // `index` comes from the "index" extra and is 0 when that extra is absent. ViewPager
        // clamps out-of-range values to 0..6.
        viewPager.setCurrentItem(index);
    }

    /**
     * The tab to open on launch, written from the intent by
     * MyWorkOrderActivity$$ARouter$$Autowired. The field is package-private so that class can
     * assign it.
     */
    @Autowired
    int index;

    /**
     * The current page is cast to IWorkOrderView, so every fragment class added in initData has to
     * implement it, or a search tap throws ClassCastException.
     */
    @OnClick(R.id.tvSearch)
    public void onSearchClick() {
        ((IWorkOrderView) mPageAdapter.getPage(viewPager.getCurrentItem())).startSearch(etSearch.getText().toString());
    }
}
