/*
 * Renders each prepayment record in the quick-collection history list as three texts: the creation
 * date in year-month-day form, a payment-status description, and an amount converted from cents to
 * two decimals.
 */
package cn.pelrelor.crm.business.collection.quick;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.PrePayBean;
import cn.pelrelor.crm.common.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuickCollectionHistoryAdapter
    extends BaseQuickAdapter<PrePayBean, BaseViewHolder> {
  public QuickCollectionHistoryAdapter() {
    super(R.layout.item_quick_collection_historyl);
  }

  @Override
  protected void convert(BaseViewHolder helper, PrePayBean item) {
    helper.setText(R.id.tvTime,
        TimeUtils.timeToString(item.getCreateTime(), "yyyy-MM-dd"));
    helper.setText(R.id.tvPayState, item.getPaymentStatusDesc());
    // amount is stored in cents
    helper.setText(R.id.tvAmount, String.format("%.2f",
        (Double.valueOf(item.getPrePaymentMoney()) / 100)));
  }
}
