/*
 * Shows each station's name in a row and highlights the row whose station id matches the logged-in
 * user's current station with the theme color, painting the others white. With no login or no
 * current station set, the background is left as it was, so a recycled row keeps its earlier
 * background.
 */
package cn.pelrelor.crm.business.user.station;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.StationBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StationSelectAdapter extends BaseQuickAdapter<StationBean, BaseViewHolder> {

    /**
     * The list becomes the adapter's data, and each row is inflated from item_station_select.
     */
    public StationSelectAdapter(List<StationBean> stationList) {
        super(R.layout.item_station_select, stationList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StationBean stationBean) {
        baseViewHolder.setText(R.id.tvStation, stationBean.getStationName());

        if (CrmApplication.getCrmApplication().isLogin()) {
            StationBean userBeanCurrentStation = CrmApplication.getCrmApplication().getUserBean().getCurrentStation();
            if(userBeanCurrentStation != null) {
                if(userBeanCurrentStation.getStationId() == stationBean.getStationId()) {
                    baseViewHolder.setBackgroundRes(R.id.llStation, R.color.common_theme_90);
                } else {
                    baseViewHolder.setBackgroundRes(R.id.llStation, R.color.common_white);
                }
            }
        }
    }
}
