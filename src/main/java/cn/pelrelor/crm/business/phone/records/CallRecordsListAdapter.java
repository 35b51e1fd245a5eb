/*
 * Renders each call record into an item_call_records_list row. The row shows a call-type label,
 * the number, a formatted duration and the start time as "yyyy-MM-dd HH:mm:ss". It also shows an
 * upload state, "已上传" in the primary color or "未上传" in a red color.
 */
package cn.pelrelor.crm.business.phone.records;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.db.bean.CallRecordsBean;
import cn.pelrelor.crm.common.util.TimeUtils;
import cn.pelrelor.crm.enu.CallTypeEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 通话记录列表适配器
 */
public class CallRecordsListAdapter extends BaseQuickAdapter<CallRecordsBean, BaseViewHolder> {
    public CallRecordsListAdapter(List<CallRecordsBean> data) {
        super(R.layout.item_call_records_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CallRecordsBean item) {

        // telType codes 1 to 4 select a CallTypeEnum description. Any other code keeps the default
        // "呼入".
        String typeDesc = "呼入";
        switch (Integer.valueOf(item.getTelType())) {
            case 1:
                typeDesc = CallTypeEnum.CALL_OUT.getDesc();
                break;
            case 2:
                typeDesc = CallTypeEnum.CALL_IN.getDesc();
                break;
            case 3:
                typeDesc = CallTypeEnum.CALL_OUT_LOST.getDesc();
                break;
            case 4:
                typeDesc = CallTypeEnum.CALL_IN_LOST.getDesc();
                break;
        }

        // The same isUpload value chooses both the state text and its color, so the two always
        // agree.
        helper.setText(R.id.tvType, typeDesc)
                .setText(R.id.tvTelNum, item.getTelNumber())
                .setText(R.id.tvDuration, TimeUtils.convertSecond(Long.valueOf(item.getDuration())))
                .setText(R.id.tvTime, TimeUtils.timeToString(Long.valueOf(item.getStartTime()), "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tvState, Boolean.valueOf(item.getIsUpload()) ? "已上传" : "未上传").setTextColor(R.id.tvState, Boolean.valueOf(item.getIsUpload()) ? mContext.getResources().getColor(R.color.colorPrimary) : mContext.getResources().getColor(R.color.common_color_FD2932));
    }
}
