package cn.pelrelor.crm.business.collection.recod;

import android.text.TextUtils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.CollectionRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 收款记录列表提供者
 */
public class CollectionRecordAdapter extends BaseQuickAdapter<CollectionRecordBean, BaseViewHolder> {

    public CollectionRecordAdapter() {
        super(R.layout.item_collection_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionRecordBean item) {
        //设置控件可点击
        helper.addOnClickListener(R.id.tvInviteToPay);
        helper.addOnClickListener(R.id.llCustomerPhone);
        helper.addOnClickListener(R.id.tvCopy);

        helper.setText(R.id.tvCreateTime, item.getCreateTimeString());
        helper.setText(R.id.tvPayState, item.getStatusDesc());
        // The invite-to-pay button is hidden on every row: its tap has no action yet.
        helper.setGone(R.id.tvInviteToPay, false);

        helper.setText(R.id.tvCustomerName, item.getCustomerName());
        helper.setText(R.id.tvCustomerPhone, item.getMobile());
        // getRealAmount is in hundredths, so dividing by 100 gives the displayed amount; for
        // example 12345 becomes 123.45.
        Double amount = Double.valueOf(item.getRealAmount()) / 100;
        // "%.2f" always shows two decimals, so 500 is shown as 5.00.
        helper.setText(R.id.tvAmount, String.format("%.2f", amount));
        helper.setText(R.id.tvCollectionType, item.getReceiveTypeDesc());
        helper.setText(R.id.tvOrderCode, item.getOrderNo());
        helper.setText(R.id.tvBranchSchool, item.getBranchSchoolName());
        helper.setText(R.id.tvBelong, item.getStaffName());

        // Shows the copy button only when there is an order number to copy.
        helper.setGone(R.id.tvCopy, !TextUtils.isEmpty(item.getOrderNo()));
    }
}
