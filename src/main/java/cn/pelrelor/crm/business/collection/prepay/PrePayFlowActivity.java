package cn.pelrelor.crm.business.collection.prepay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.PrePayBean;
import cn.pelrelor.crm.business.collection.quick.QuickCollectionHistoryAdapter;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

/**
 * 预支付流水：客户的全部预支付记录，行样式与快速收款里的历史记录相同。
 */
public class PrePayFlowActivity extends BaseActivity<PrePayFlowPresenter> implements IPrePayFlowView {

    @Autowired
    String phone;
    @Autowired
    String userId;

    private QuickCollectionHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_pre_pay_flow);
    }

    @Override
    protected PrePayFlowPresenter initPresenter() {
        return new PrePayFlowPresenter(this);
    }

    @Override
    public void initData() {
        setTitle("预支付流水");
        TextView tvPhone = findViewById(R.id.tvPhone);
        // A missing phone leaves the number blank instead of showing "null".
        tvPhone.setText("客户手机号：" + (phone == null ? "" : phone));
        RecyclerView rvPrePay = findViewById(R.id.rvPrePay);
        adapter = new QuickCollectionHistoryAdapter();
        rvPrePay.setLayoutManager(new LinearLayoutManager(this));
        rvPrePay.setAdapter(adapter);

        // Without a userId there is nothing to query, so go straight to the no-data page without
        // calling the server.
        if (TextUtils.isEmpty(userId)) {
            showPrePayList(null);
            return;
        }
        showLoadingDialog();
        mPresenter.queryPrePayList(userId);
    }

    @Override
    public void showPrePayList(List<PrePayBean> list) {
        // Every result path calls this method, so the loading dialog is also dismissed on failure
        // and on empty results.
        dismissLoadingDialog();
        if (list == null || list.isEmpty()) {
            Toasty.warning(BaseApplication.getInstance(), "没有预支付流水").show();
            showNoDataPage();
            return;
        }
        hiddenNoDataPage();
        adapter.replaceData(list);
    }
}
