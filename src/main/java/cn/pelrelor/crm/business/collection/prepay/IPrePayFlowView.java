package cn.pelrelor.crm.business.collection.prepay;

import cn.pelrelor.crm.bean.res.PrePayBean;

import java.util.List;

/**
 * The presenter hands the customer's pre-payment list to the screen.
 */
public interface IPrePayFlowView {

    /**
     * A null or empty list shows the no-data page.
     */
    void showPrePayList(List<PrePayBean> list);
}
