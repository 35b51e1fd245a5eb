/*
 * Dialog for choosing a payee bank channel, with a channel list, a details block shown after a
 * pick, and negative and positive buttons reported to an OnViewClickListener. Views and the
 * adapter are created in onCreate, so getPayeeChannelAdapter returns null until the dialog is
 * first shown, and setTitle must be called before then to take effect. Picking a row moves the
 * selected flag onto that bean, refreshes the list and fills the name, sub-branch and account
 * fields.
 */
package cn.pelrelor.crm.business.collection.quick;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.PayeeChannelBean;

/**
 * 收款银行列表dialog
 *
 */
public class PayeeChannelDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnViewClickListener onViewClickListener;
    private String title;
    /**
     * This is the currently picked channel. It stays null until a row is tapped and is passed
     * unchanged to onPositiveClick.
     */
    private PayeeChannelBean payeeChannelBean;
    private PayeeChannelAdapter payeeChannelAdapter;

    private TextView tvTitle;
    private TextView tvPayeeBankName;
    private TextView tvPayeeName;
    private TextView tvPayeeAccount;
    private RecyclerView rvPayeeBank;
    private LinearLayout llPayeeInfo;
    private AppCompatTextView tvNegative, tvPositive;


    public interface OnViewClickListener {
        void onNegativeClick(PayeeChannelDialog payeeChannelDialog);
        void onPositiveClick(PayeeChannelDialog payeeChannelDialog,PayeeChannelBean bean);
    }

    public PayeeChannelAdapter getPayeeChannelAdapter() {
        return payeeChannelAdapter;
    }

    public PayeeChannelDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    /**
     * The title is only stored here and reaches tvTitle when initData runs. A null or empty title
     * leaves the layout's own text.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payee_chennel);
        initView();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvPayeeBankName = findViewById(R.id.tvPayeeBankName);
        tvPayeeName = findViewById(R.id.tvPayeeName);
        tvPayeeAccount = findViewById(R.id.tvPayeeAccount);
        rvPayeeBank = findViewById(R.id.rvPayeeBank);
        tvNegative = findViewById(R.id.tvNegative);
        tvPositive = findViewById(R.id.tvPositive);
        llPayeeInfo = findViewById(R.id.llPayeeInfo);

    }

    private void initData() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        payeeChannelAdapter = new PayeeChannelAdapter();
        rvPayeeBank.setLayoutManager(new LinearLayoutManager(context));
        rvPayeeBank.setAdapter(payeeChannelAdapter);
        tvNegative.setOnClickListener(this::onClick);
        tvPositive.setOnClickListener(this::onClick);
        payeeChannelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The previous pick is cleared first so that only one bean stays selected across the
            // list.
            if (payeeChannelBean != null) {
                payeeChannelBean.setSelected(false);
            }
            llPayeeInfo.setVisibility(View.VISIBLE);
            payeeChannelBean = payeeChannelAdapter.getItem(position);
            payeeChannelBean.setSelected(true);
            payeeChannelAdapter.notifyDataSetChanged();
            tvPayeeName.setText(payeeChannelBean.getPayeeName());
            tvPayeeBankName.setText(payeeChannelBean.getPayeeSubBranch());
            tvPayeeAccount.setText(payeeChannelBean.getPayeeBandCard());
        });
    }

    public void setListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegative:
                // setListener must be called before either button is tapped, because the listener
                // is used directly.
                onViewClickListener.onNegativeClick(this);
                break;
            case R.id.tvPositive:
                // The bean is still null if positive is tapped before any row is picked.
                onViewClickListener.onPositiveClick(this,payeeChannelBean);
                break;
        }
    }
}
