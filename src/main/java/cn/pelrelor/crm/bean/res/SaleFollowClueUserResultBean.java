package cn.pelrelor.crm.bean.res;

import java.util.List;

/**
 * 线索用户分页结果
 */
public class SaleFollowClueUserResultBean {

    private List<SaleFollowClueUserBean> list;

    /**
     * Nothing here initializes the list, so it can be null.
     */
    public List<SaleFollowClueUserBean> getList() {
        return list;
    }
}
