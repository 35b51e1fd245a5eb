/*
 * A dialog that shows the user's name and lets them switch their current station. onCreate
 * inflates the layout, binds the views and then fills the list from the application's user bean.
 * If there is no user, the dialog closes, finishes the host and routes to login. The checkbox
 * shows or hides the list, and dismissing collapses it again. Tapping a row stores a copy of that
 * station as the current one, saves the bean and opens the main screen. The two buttons forward to
 * the listener given through setListener.
 */
package cn.pelrelor.crm.business.user.station;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.StationBean;
import cn.pelrelor.crm.bean.res.UserBean;
import cn.pelrelor.crm.business.main.MainActivity;
import cn.pelrelor.crm.common.http.util.SPUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class StationSelectDialog extends Dialog implements View.OnClickListener {

    TextView tvName;
    CheckBox cbStation;
    View horizontalLine;
    AppCompatTextView tvNegative;
    View verticalLine;
    AppCompatTextView tvPositive;
    RelativeLayout rlDefault;
    RelativeLayout llRoot;
    RecyclerView rv;
    LinearLayout llSelect;

    /**
     * Typed as Activity rather than Context so the host can be finished after a login redirect or
     * a station switch.
     */
    Activity context;

    private StationSelectAdapter stationSelectAdapter;

    public StationSelectDialog(Activity context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_station_select);

        // initView must run first, because initData and initListener use the view fields it
        // assigns.
        initView();
        initData();
    }

    private void initView() {
        tvName = findViewById(R.id.tvName);
        cbStation = findViewById(R.id.cbStation);
        horizontalLine = findViewById(R.id.horizontalLine);
        tvNegative = findViewById(R.id.tvNegative);
        verticalLine = findViewById(R.id.verticalLine);
        tvPositive = findViewById(R.id.tvPositive);
        rlDefault = findViewById(R.id.rlDefault);
        llRoot = findViewById(R.id.llRoot);
        rv = findViewById(R.id.rv);
        llSelect = findViewById(R.id.llSelect);
    }

    private void initData() {
        rv.setLayoutManager(new LinearLayoutManager(this.context));

        UserBean userBean = CrmApplication.getCrmApplication().getUserBean();
        if(userBean != null) {
            tvName.setText(userBean.getStaffName());

            List<StationBean> stationList = userBean.getStationList();
            stationSelectAdapter = new StationSelectAdapter(stationList);
            if(stationSelectAdapter != null) {
                rv.setAdapter(stationSelectAdapter);
            }

            // Listeners are only attached when a user exists; otherwise the adapter stays null and
            // the dialog closes.
            initListener();
        } else {
            dismiss();
            context.finish();
            ARouter.getInstance().build("/user/login").navigation();
        }
    }

    private void initListener() {
        cbStation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rv.setVisibility(View.VISIBLE);
            } else {
                rv.setVisibility(View.GONE);
            }
        });

        // Resets the dropdown so the next show starts collapsed; unchecking also fires the
        // checked-change listener, which hides the list again.
        setOnDismissListener(dialog -> {
            rv.setVisibility(View.GONE);
            cbStation.setChecked(false);
        });

        tvNegative.setOnClickListener(this);

        tvPositive.setOnClickListener(this);

        stationSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The station is read back by position from the user bean's station list, the same
            // getter whose result filled the adapter in initData.
            StationBean stationBean = CrmApplication.getCrmApplication().getUserBean().getStationList().get(position);
            // A new StationBean is filled field by field, so the current station is a separate
            // object from the entry in the list.
            StationBean currentStationInfo = new StationBean();
            currentStationInfo.setBranchSchoolId(stationBean.getBranchSchoolId());
            currentStationInfo.setBranchSchoolName(stationBean.getBranchSchoolName());
            currentStationInfo.setCompanyId(stationBean.getCompanyId());
            currentStationInfo.setCompanyName(stationBean.getCompanyName());
            currentStationInfo.setDepartmentId(stationBean.getDepartmentId());
            currentStationInfo.setDepartmentName(stationBean.getDepartmentName());
            currentStationInfo.setRoleId(stationBean.getRoleId());
            currentStationInfo.setRoleName(stationBean.getRoleName());
            currentStationInfo.setStaffStationCode(stationBean.getStaffStationCode());
            currentStationInfo.setStaffStationId(stationBean.getStaffStationId());
            currentStationInfo.setStationId(stationBean.getStationId());
            currentStationInfo.setStationName(stationBean.getStationName());
            currentStationInfo.setStationTypeId(stationBean.getStationTypeId());
            currentStationInfo.setInvitedCode(stationBean.getInvitedCode());

            CrmApplication.getCrmApplication().getUserBean().setCurrentStation(currentStationInfo);
            // The whole user bean is stored as JSON under the crm_user key, so the chosen station
            // outlives this in-memory bean.
            SPUtils.getInstance().putJsonString("crm_user", CrmApplication.getCrmApplication().getUserBean());

            // Rebinding every row moves the highlight, because convert compares each row against
            // the new current station.
            stationSelectAdapter.notifyDataSetChanged();

            cbStation.setText(stationBean.getStationName());

            dismiss();

            // MainActivity stays open; any other host is finished before the main route is opened.
            if(!(context instanceof MainActivity)) {
                context.finish();
            }

            ARouter.getInstance().build("/app/main").navigation();
        });
    }

    private OnViewClickListener onViewClickListener;

    /**
     * onClick calls this listener with no null check, so it must be set before either button can
     * be tapped.
     */
    public void setListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegative:
                onViewClickListener.onNegativeClick();
                break;
            case R.id.tvPositive:
                onViewClickListener.onPositiveClick();
                break;
        }
    }

    /**
     * The dialog does not dismiss itself on these clicks, so the implementer decides what happens
     * next.
     */
    public interface OnViewClickListener {
        void onNegativeClick();

        void onPositiveClick();
    }
}
