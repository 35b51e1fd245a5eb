/*
 * Fills each row of the station list with the station name and role name, and tints the row of the
 * current station. The current station is read from the application's user bean on every bind, so
 * the activity only has to notify the adapter after changing it.
 */
package cn.pelrelor.crm.business.user.role;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.StationBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoleSwitchAdapter extends BaseQuickAdapter<StationBean, BaseViewHolder> {

    public RoleSwitchAdapter(List<StationBean> stationBeanList) {
        super(R.layout.item_role_switch, stationBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, StationBean item) {
        helper.setText(R.id.tvStation, item.getStationName());
        helper.setText(R.id.tvRole, item.getRoleName());
        // 当前选中的
        if (CrmApplication.getCrmApplication().isLogin()) {
            StationBean stationBean = CrmApplication.getCrmApplication().getUserBean().getCurrentStation();
            if (stationBean != null) {
                // A row counts as current when its staffStationId matches the one on the user
                // bean's current station.
                if (stationBean.getStaffStationId() == item.getStaffStationId()) {
                    helper.setBackgroundRes(R.id.llRole, R.color.common_theme_90);
                } else {
                    helper.setBackgroundRes(R.id.llRole, R.color.common_white);
                }
            }
        }
    }
}
