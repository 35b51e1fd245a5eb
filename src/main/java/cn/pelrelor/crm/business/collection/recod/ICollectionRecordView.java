package cn.pelrelor.crm.business.collection.recod;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 收款记录统一接口
 */
public interface ICollectionRecordView {

    CollectionRecordAdapter getAdapter();

    SmartRefreshLayout getRefreshLayout();

    String getSearchText();

    /**
     * End of the query time range, sent as the endTime parameter.
     */
    long getEndT();

    /**
     * Start of the query time range, sent as the startTime parameter.
     */
    long getStartT();

    void hideNoDataLayout();

    void showNoDataLayout();

}
