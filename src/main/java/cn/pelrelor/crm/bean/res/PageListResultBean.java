package cn.pelrelor.crm.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 收款记录分页结果
 */
public class PageListResultBean implements Serializable {

    private List<CollectionRecordBean> list;

    /**
     * One page of collection records; the list itself is returned, not a copy.
     */
    public List<CollectionRecordBean> getList() {
        return list;
    }
}
