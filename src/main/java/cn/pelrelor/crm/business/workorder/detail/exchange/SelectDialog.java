/*
 * Builds a dialog that shows an amount, a summary line joining the titles the caller has checked,
 * a RecyclerView and two buttons, and passes taps on to an OnViewClickListener. onCreate inflates
 * the layout, binds the views, then wires the listeners. addItem keeps the title list and rewrites
 * the summary, and dismissing resets the list, the summary and the selection. setListener must be
 * called before any tap, and setAdapter before the first show, for the RecyclerView to get its
 * adapter.
 */
package cn.pelrelor.crm.business.workorder.detail.exchange;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pelrelor.crm.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog showing an amount, a tappable summary of selected pre-payments and negative/positive buttons;
 * clicks are forwarded to the OnViewClickListener set through setListener.
 */
public class SelectDialog extends Dialog implements View.OnClickListener {
    Context context;
    TextView tvAmount;
    TextView tvPrePay;
    View horizontalLine;
    AppCompatTextView tvNegative;
    View verticalLine;
    AppCompatTextView tvPositive;
    RelativeLayout rlDefault;
    RelativeLayout llRoot;
    RecyclerView rv;
    LinearLayout llSelect;
    private BaseQuickAdapter adapter;
    /**
     * Titles in the order they were checked; it is created in initData, so it stays null until the
     * dialog is first shown.
     */
    private List<String> list;
    private String amount;
    private OnViewClickListener onViewClickListener;


    public SelectDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        initView();
        initData();
    }

    /**
     * Can be called before or after the dialog is shown: the value is kept and pushed into
     * tvAmount once the views exist, and initView applies the stored value when the dialog is
     * created.
     */
    public void setAmount(String amount) {
        this.amount = amount;
        if (tvAmount != null) {
            tvAmount.setText(amount);
        }
    }

    private void initView() {
        tvAmount = findViewById(R.id.tvAmount);
        tvPrePay = findViewById(R.id.tvPrePay);
        horizontalLine = findViewById(R.id.horizontalLine);
        tvNegative = findViewById(R.id.tvNegative);
        verticalLine = findViewById(R.id.verticalLine);
        tvPositive = findViewById(R.id.tvPositive);
        rlDefault = findViewById(R.id.rlDefault);
        llRoot = findViewById(R.id.llRoot);
        rv = findViewById(R.id.rv);
        llSelect = findViewById(R.id.llSelect);

        tvAmount.setText(amount);
    }

    /**
     * Must only be called after onCreate, because list is created in initData. Checking the same
     * title twice adds it twice; unchecking removes only one copy.
     */
    public void addItem(boolean isCheck, String title) {
        if (isCheck) {
            list.add(title);
        } else {
            list.remove(title);
        }
        refreshText();
    }

    /**
     * Joins the titles with '、', so ["A", "B", "C"] gives "A、B、C", and an empty list blanks the
     * text. A separator is added only once the text is non-empty, so a leading empty title gets
     * none.
     */
    private void refreshText() {
        if (list.size() == 0) {
            tvPrePay.setText("");
        } else {
            String text = "";
            for (String txt : list) {
                if (TextUtils.isEmpty(text)) {
                    text += txt;
                } else {
                    text += "、" + txt;
                }
            }
            tvPrePay.setText(text);
        }

    }

    /**
     * Runs once from onCreate, after initView, because every listener set here needs the bound
     * views.
     */
    private void initData() {
        list = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Only an adapter set before the first show is attached here; a later setAdapter call just
        // stores it.
        if (adapter != null) {
            rv.setAdapter(adapter);
        }
        // The new selected state comes from the RecyclerView's visibility, not from the previous
        // flag: visible gives false and hidden gives true. This handler leaves that visibility as
        // it is; only dismissing hides the list.
        tvPrePay.setOnClickListener(view -> {
            if (rv.getVisibility() == View.VISIBLE) {
                tvPrePay.setSelected(false);
            } else {
                tvPrePay.setSelected(true);
            }
            onViewClickListener.onSelected(tvPrePay.isSelected());
        });
        // Dismissing resets the dialog, so the next show starts with no checked titles, an empty
        // summary and a hidden list.
        setOnDismissListener(dialog -> {
            rv.setVisibility(View.GONE);
            tvPrePay.setSelected(false);
            list.clear();
            refreshText();
        });
        tvNegative.setOnClickListener(this::onClick);
        tvPositive.setOnClickListener(this::onClick);
    }

    public void setListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Routes both buttons to the listener by view id; the listener is used without a null check,
     * so setListener must come first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegative:
                onViewClickListener.onNegativeClick();
                break;
            case R.id.tvPositive:
                onViewClickListener.onPositiveClick();
                break;
            default:
                break;
        }
    }

    public interface OnViewClickListener {
        public void onNegativeClick();

        public void onPositiveClick();

        public void onSelected(boolean isSelected);
    }
}
