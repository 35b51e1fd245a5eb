/*
 * Lists payee bank channels, each row a check box labelled with the sub-branch name and checked
 * from the item's selected flag, so the selection state lives in the beans rather than in the
 * adapter.
 */
package cn.pelrelor.crm.business.collection.quick;

import android.widget.CheckBox;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.PayeeChannelBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 收款银行列表
 */
public class PayeeChannelAdapter extends BaseQuickAdapter<PayeeChannelBean, BaseViewHolder> {


    public PayeeChannelAdapter() {
        super(R.layout.item_payee_channel);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayeeChannelBean item) {
        helper.setText(R.id.cbPayeeChannel,item.getPayeeSubBranch());
        CheckBox checkBox=helper.getView(R.id.cbPayeeChannel);
        checkBox.setChecked(item.isSelected());
    }
}
