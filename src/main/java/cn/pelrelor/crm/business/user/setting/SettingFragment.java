/*
 * Settings screen showing the user's name, current station and branch school, the app version, and
 * a switch whose changes go to the presenter. initData sets the version text, attaches the switch
 * listener, asks the presenter for the current switch setting, and reads the menu ids from the
 * fragment arguments. Each time the fragment becomes visible it asks for the latest version, and
 * checkUpdate stores that result for the update row and the main activity's badge. Taps on the
 * rows either launch another screen through one shared Intent or act in place: revealing the log
 * entry, sharing the crash log, or checking for updates.
 */
package cn.pelrelor.crm.business.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.AppVersionBean;
import cn.pelrelor.crm.bean.res.MenuBean;
import cn.pelrelor.crm.bean.res.StationBean;
import cn.pelrelor.crm.bean.res.UserBean;
import cn.pelrelor.crm.business.main.MainActivity;
import cn.pelrelor.crm.business.user.bind.BindDeviceActivity;
import cn.pelrelor.crm.business.user.login.LoginActivity;
import cn.pelrelor.crm.business.user.pwd.ChangePwdActivity;
import cn.pelrelor.crm.business.user.role.RoleSwitchActivity;
import cn.pelrelor.crm.business.user.setting.system.PrivacyManageActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BaseNoRefreshFragment;
import cn.pelrelor.crm.common.util.AppUtils;
import cn.pelrelor.crm.common.util.FileUtils;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.permission.PermissionUtil;
import cn.pelrelor.crm.widget.SwitchButton;
import cn.pelrelor.crm.widget.toast.Toasty;
import cn.pelrelor.share.ShareUtils;

import java.io.File;
import java.util.List;

/**
 * Also acts as the switch's change listener, so each toggle goes straight to the presenter.
 */
public class SettingFragment extends BaseNoRefreshFragment<SettingPresenter> implements ISettingView, SwitchButton.OnChangedListener {
    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvBranchSchoolName)
    TextView tvBranchSchoolName;
    @BindView(R.id.tvPwd)
    RelativeLayout tvPwd;
    @BindView(R.id.tvBindingMobile)
    RelativeLayout tvBindingMobile;
    @BindView(R.id.tvHelpCenter)
    RelativeLayout tvHelpCenter;

    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @BindView(R.id.btnLogout)
    Button btnLogout;

    @BindView(R.id.tvRole)
    TextView tvRole;

    @BindView(R.id.dealersSb)
    SwitchButton dealersSb;

    @BindView(R.id.reDealers)
    RelativeLayout reDealers;

    @BindView(R.id.tvShareLog)
    TextView tvShareLog;


    /**
     * Null until the presenter first calls checkUpdate; the update row passes whatever is stored
     * here to MainActivity.
     */
    private AppVersionBean appVersionBean;

    /**
     * 根据菜单编码获取的菜单ID
     */
    private String changePwdMenuId = "1";
    /**
     * Stays at its default value when the arguments hold no child menu with the bind-device code.
     */
    private String bindDeviceMenuId = "1";

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setLayoutView(R.layout.activity_setting, inflater);
    }

    @Override
    public void initData() {
        // Shows the installed version until checkUpdate possibly replaces it with an update
        // prompt.
        tvVersion.setText("V" + AppUtils.getAppVersionName());

        dealersSb.setOnChangedListener(this);      // 监听

        // 获取接口获取声音配置
        mPresenter.assignDetailSale();

        // 获取菜单ID
        initMenu();
    }

    /**
     * Read from the "menuBeans" argument; only the ids taken from it are used afterwards.
     */
    private List<MenuBean> menuBeans;

    /**
     * Looks only one level down, at the children of each top-level menu. If a code appears more
     * than once, the last match wins.
     */
    private void initMenu() {
        Bundle extras = getArguments();
        if (extras != null) {
            // Unchecked cast: the argument is trusted to be a list of MenuBean.
            menuBeans = (List<MenuBean>) extras.getSerializable("menuBeans");
            if (menuBeans != null && menuBeans.size() > 0) {
                for (MenuBean menuBean : menuBeans) {
                    List<MenuBean> childMenuList = menuBean.getChildMenuList();
                    // 子集菜单
                    if (childMenuList != null && childMenuList.size() > 0) {
                        for (MenuBean childMenuBean : childMenuList) {
                            if ("/user/change_pwd".equals(childMenuBean.getMenuCode())) {
                                changePwdMenuId = childMenuBean.getMenuId();
                            } else if ("/user/bind_device".equals(childMenuBean.getMenuCode())) {
                                bindDeviceMenuId = childMenuBean.getMenuId();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {  // 可见
            // The version is queried every time the fragment is shown again, so an update released
            // meanwhile gets picked up.
            mPresenter.queryStaffAppUpdateVersion();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on return from RoleSwitchActivity, so the station and school shown follow the
        // user's newest choice.
        UserBean userBean = CrmApplication.getCrmApplication().getUserBean();
        StationBean currentStation = userBean.getCurrentStation();
        if (currentStation != null) {
            tvRole.setText(currentStation.getStationName());
            tvBranchSchoolName.setText(currentStation.getBranchSchoolName());
        }
        tvRealName.setText(userBean.getStaffName());
    }

    /**
     * Counts taps on the name row and is never reset; the third tap (count 3 > 2) reveals the
     * crash log share entry.
     */
    int clickNum;

    @OnClick({R.id.tvPwd,
            R.id.tvBindingMobile,
            R.id.tvHelpCenter,
            R.id.btnLogout,
            R.id.tvShareLog,
            R.id.tvRole,
            R.id.reName,
            R.id.rlPrivacyManage,
            R.id.reVersion})
    public void onClickView(View view) {
        // Cases that only act in place leave this Intent without a component, and the check below
        // then skips startActivity; the help-centre row has no case, so a tap on it does nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.reName:
                clickNum++;
                if (clickNum > 2) {
                    tvShareLog.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tvPwd:         // 修改密码
                // 设置当前点击的菜单id
                CrmApplication.getCrmApplication().setMenuId(changePwdMenuId);
                intent.setClass(getActivity(), ChangePwdActivity.class);
                break;
            case R.id.tvBindingMobile:  // 绑定手机
                // 设置当前点击的菜单id
                CrmApplication.getCrmApplication().setMenuId(bindDeviceMenuId);
                intent.setClass(getActivity(), BindDeviceActivity.class);
                break;
            case R.id.btnLogout:     // 登出
                // The session is cleared before the login screen is opened.
                CrmApplication.getCrmApplication().logOut();
                intent.setClass(getActivity(), LoginActivity.class);
                break;
            case R.id.tvRole:      // 岗位切换
                intent.setClass(getActivity(), RoleSwitchActivity.class);
                break;
            case R.id.reVersion:   // 检查更新

                update();

                break;
            case R.id.tvShareLog:
                PermissionUtil permissionUtil = new PermissionUtil(getActivity());
                // If the permission for request code 103 is missing, the callback is registered
                // first and the dialog is shown next; the file is shared only once access is
                // granted.
                if (permissionUtil.isNotHavePermision(103)) {
                    permissionUtil.setPermissionCallBack(granted -> {
                        LogUtils.e("===granted===" + granted);
                        if (granted) {
                            // Same path and sharing steps as the branch where the permission is
                            // already held.
                            String path = FileUtils.publicRootDir + "crm_crash_log.txt";
                            File file = new File(path);
                            if (file.exists()) {
                                new ShareUtils(getActivity()).shareFileToQyWeiXin(path);
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), "文件不存在").show();
                            }
                        }
                    });
                    permissionUtil.showPermissionDialog("日志存储、imei读取、文件保存需要存储权限，该功能需要申请您的存储权限才可使用。", 103);
                } else {
                    String path = FileUtils.publicRootDir + "crm_crash_log.txt";
                    File file = new File(path);
                    if (file.exists()) {
                        new ShareUtils(getActivity()).shareFileToQyWeiXin(path);
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), "文件不存在").show();
                    }
                }
                break;
            case R.id.rlPrivacyManage:
                // 隐私设置
                intent.setClass(getActivity(), PrivacyManageActivity.class);
                break;
        }
        // True only for cases that called setClass above.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    @Override
    public SwitchButton getDealersSb() {
        return dealersSb;
    }

    @Override
    public RelativeLayout getReDealers() {
        return reDealers;
    }

    @Override
    public void checkUpdate(AppVersionBean appVersionBean) {
        // Stored even when null, so a later update tap can pass null on to MainActivity.
        this.appVersionBean = appVersionBean;
        if (appVersionBean != null) {
            // An update type above 1 means a newer version exists: the version line turns into a
            // red "update" prompt; otherwise it shows the installed version in the normal colour.
            if (appVersionBean.getAppUpdateType() > 1) {           // 有版本更新
                tvVersion.setText("点击更新");
                tvVersion.setTextColor(getActivity().getResources().getColor(R.color.common_color_FD2932));
            } else {
                tvVersion.setTextColor(getActivity().getResources().getColor(R.color.common_color_medium));
                tvVersion.setText("V" + AppUtils.getAppVersionName());
            }

            // 告诉主页面是否需要更新
            ((MainActivity) getActivity()).badge(appVersionBean);
        }
    }

    /**
     * Sends every change of the switch to the server through the presenter.
     */
    @Override
    public void OnChanged(View view, boolean checkState) {
        // 发送改变请求
        mPresenter.assignStatusSale(checkState);
    }

    /**
     * This screen has no error page to hide.
     */
    @Override
    public void hiddenAllErrorPage() {

    }

    /**
     * 检查更新
     */
    private void update() {
        ((MainActivity) getActivity()).checkUpdate(appVersionBean);
    }
}
