/*
 * Lists the logged-in user's stations and lets a tap make one of them the current station.
 * initData builds the list from the station list held on the application's user bean, then calls
 * initListener to attach the click handler. The handler copies the tapped entry into a new
 * StationBean, stores it as the user bean's current station, saves the whole user bean as JSON
 * under "crm_user" and redraws the list. The adapter reads that same current station to pick its
 * highlight, which is why the redraw is needed after the swap.
 */
package cn.pelrelor.crm.business.user.role;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.StationBean;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.util.SPUtils;

import java.util.List;

public class RoleSwitchActivity extends BaseActivity {
    @BindView(R.id.rvRule)
    RecyclerView rvRule;

    /**
     * Created in initData; initListener uses it, so it must run after the adapter is built.
     */
    private RoleSwitchAdapter roleSwitchAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_role_switch);
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen has no presenter; everything is done in the activity itself.
        return null;
    }

    @Override
    public void initData() {
        setTitle("岗位切换");
        // 角色列表
        List<StationBean> stationList = CrmApplication.getCrmApplication().getUserBean().getStationList();
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the default divider look with the app's own drawable before it is added to the
        // list.
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_rv));
        rvRule.addItemDecoration(divider);

        // The adapter gets the same list the click handler later indexes, so a row position maps
        // straight to a station.
        roleSwitchAdapter = new RoleSwitchAdapter(stationList);
        rvRule.setLayoutManager(new LinearLayoutManager(this));
        rvRule.setAdapter(roleSwitchAdapter);

        // 监听
        initListener();
    }

    private void initListener() {
        // The position is used as an index into the user bean's station list, the list the adapter
        // was built from.
        roleSwitchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 切换用户岗位 需要替换掉 CrmApplication 中的 userBean 中的 currentStation
            StationBean stationBean = CrmApplication.getCrmApplication().getUserBean().getStationList().get(position);
            // Builds a separate object field by field instead of storing the list entry itself;
            // any field not copied here stays at its default in the new current station.
            StationBean station = new StationBean();
            station.setBranchSchoolId(stationBean.getBranchSchoolId());   // 分校id
            station.setBranchSchoolName(stationBean.getBranchSchoolName());     // 分校名称
            station.setCompanyId(stationBean.getCompanyId());     // 公司id
            station.setCompanyName(stationBean.getCompanyName());    // 公司名称

            station.setDepartmentId(stationBean.getDepartmentId());    // 部门id
            station.setDepartmentName(stationBean.getDepartmentName());  // 部门名称

            station.setRoleId(stationBean.getRoleId());       // 角色Id
            station.setRoleName(stationBean.getRoleName());  // 角色名称

            station.setStaffStationCode(stationBean.getStaffStationCode());
            station.setStaffStationId(stationBean.getStaffStationId());

            station.setStationId(stationBean.getStationId());        // 岗位id
            station.setStationName(stationBean.getStationName());  // 岗位名称

            station.setStationTypeId(stationBean.getStationTypeId());           //  岗位类别

            station.setInvitedCode(stationBean.getInvitedCode());       //  邀请码

            // From here on, every screen that reads the current station sees the new one.
            CrmApplication.getCrmApplication().getUserBean().setCurrentStation(station);
            // 保存角色信息
            SPUtils.getInstance().commitJsonString("crm_user", CrmApplication.getCrmApplication().getUserBean());
            // 刷新
            roleSwitchAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void centerClick() {
        // Adds nothing to the base behaviour.
        super.centerClick();
    }
}
