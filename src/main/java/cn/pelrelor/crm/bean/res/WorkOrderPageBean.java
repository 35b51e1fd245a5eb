package cn.pelrelor.crm.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 工单分页结果
 */
public class WorkOrderPageBean implements Serializable {

    private List<WorkOrderBean> list;

    /**
     * Nothing here initializes the list, so it can be null.
     */
    public List<WorkOrderBean> getList() {
        return list;
    }
}
