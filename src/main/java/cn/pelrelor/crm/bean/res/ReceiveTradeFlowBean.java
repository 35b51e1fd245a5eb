package cn.pelrelor.crm.bean.res;

import java.io.Serializable;

public class ReceiveTradeFlowBean implements Serializable {


    /**
     * Stays null until set; callers reading the page must check it before use.
     */
    private PageListResultBean pageListResult;


    /**
     * Sum held as a long with no fractional part, in whichever unit the entries use.
     */
    private long sumMoney;


    public long getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(long sumMoney) {
        this.sumMoney = sumMoney;
    }

    public PageListResultBean getPageListResult() {
        return pageListResult;
    }

    public void setPageListResult(PageListResultBean pageListResult) {
        this.pageListResult = pageListResult;
    }
}
