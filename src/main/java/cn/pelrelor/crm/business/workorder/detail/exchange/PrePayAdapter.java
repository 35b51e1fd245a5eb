/*
 * Renders each pre-payment record as a checkbox labelled with its title and checked from its
 * selected flag. Toggles made in the fragment then show after notifyDataSetChanged.
 */
package cn.pelrelor.crm.business.workorder.detail.exchange;

import android.widget.CheckBox;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.PrePayBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PrePayAdapter extends BaseQuickAdapter<PrePayBean, BaseViewHolder> {
    public PrePayAdapter() {
        super(R.layout.item_pre_pay);
    }

    @Override
    protected void convert(BaseViewHolder holder, PrePayBean item) {
        holder.setText(R.id.cbPayeeChannel, item.getTitle());
        ((CheckBox) holder.getView(R.id.cbPayeeChannel)).setChecked(item.isSelected());
    }
}
