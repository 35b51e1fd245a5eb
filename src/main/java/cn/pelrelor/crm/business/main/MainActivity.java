package cn.pelrelor.crm.business.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.AppBean;
import cn.pelrelor.crm.bean.res.AppVersionBean;
import cn.pelrelor.crm.bean.res.MenuBean;
import cn.pelrelor.crm.bean.res.RoleBean;
import cn.pelrelor.crm.bean.res.StationBean;
import cn.pelrelor.crm.bean.res.UserBean;
import cn.pelrelor.crm.business.BusinessUtil;
import cn.pelrelor.crm.business.main.home.HomeFragment;
import cn.pelrelor.crm.business.user.setting.SettingFragment;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.update.config.UpdateConstant;
import cn.pelrelor.crm.common.util.update.listener.OnButtonClickListener;
import cn.pelrelor.crm.common.util.update.listener.OnDownloadListener;
import cn.pelrelor.crm.common.util.update.manager.BaseDownloadManager;
import cn.pelrelor.crm.common.util.update.manager.HttpDownloadManager;
import cn.pelrelor.crm.common.util.update.manager.UpdateFileManagers;
import cn.pelrelor.crm.widget.dialog.UpdateDialog;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.ArrayList;

/**
 * 主页面：首页菜单和设置两个标签，菜单按当前岗位的角色从服务端加载；版本更新的下载与安装也在这里。
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainView, OnButtonClickListener {

    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.bottomNav)
    BottomNavigationView bottomNav;

    private static final String TAG_HOME = "home";
    private static final String TAG_SETTING = "setting";

    private HomeFragment homeFragment;
    private SettingFragment settingFragment;
    /**
     * 已加载菜单的角色id；岗位切换后与当前岗位的角色id不同，回到本页时重新加载
     */
    private Long menuRoleId;

    private UpdateDialog updateDialog;
    private AppVersionBean updateVersionBean;
    private BaseDownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_main);
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initData() {
        // INVISIBLE rather than GONE, so the toolbar keeps its layout while the main page shows no
        // back button.
        reToolbarLeft.setVisibility(View.INVISIBLE);
        setTitle("首页");
        // 页面重建时由FragmentManager恢复的fragment，菜单加载后被新的替换
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
        settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentByTag(TAG_SETTING);
        bottomNav.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // The warning doubles as a retry button, after a failed load and after a load with no
        // menus.
        tvWarning.setOnClickListener(v -> loadRoleMenu());
        loadRoleMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 岗位切换（RoleSwitchActivity、StationSelectDialog）后角色变了，重新加载菜单
        StationBean station = getCurrentStation();
        if (station != null) {
            long roleId = station.getRoleId();
            // menuRoleId is unboxed here, so this compares values, not Long identity. null means
            // no menu has been requested yet.
            if (menuRoleId == null || menuRoleId != roleId) {
                loadRoleMenu();
            }
        }
    }

    private StationBean getCurrentStation() {
        UserBean userBean = CrmApplication.getCrmApplication().getUserBean();
        return userBean == null ? null : userBean.getCurrentStation();
    }

    /**
     * 加载当前岗位角色的菜单
     */
    private void loadRoleMenu() {
        // Logged out or no user: no station or role can be read, so open login and close this
        // screen.
        if (!CrmApplication.getCrmApplication().isLogin() || CrmApplication.getCrmApplication().getUserBean() == null) {
            ARouter.getInstance().build("/user/login").navigation();
            finish();
            return;
        }
        StationBean station = getCurrentStation();
        if (station == null) {
            // 还没有选择岗位
            BusinessUtil.showStationSelectDialog(this);
            return;
        }
        long roleId = station.getRoleId();
        // Recorded before the request, so onResume does not start a second load for the same role.
        // After a failure, only a tap on the warning retries.
        menuRoleId = roleId;
        tvWarning.setVisibility(View.GONE);
        showLoadingDialog();
        mPresenter.queryRoleMenu(roleId);
    }

    @Override
    public void showRoleMenu(RoleBean roleBean) {
        dismissLoadingDialog();
        // Kept on the application even when the role has no menus.
        CrmApplication.getCrmApplication().setCurrentRoleBean(roleBean);
        // 首页与设置页需要的是各应用的一级菜单（每个带childMenuList）
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        // A null appList or menuList is skipped, not treated as an error.
        if (roleBean.getAppList() != null) {
            for (AppBean appBean : roleBean.getAppList()) {
                if (appBean.getMenuList() != null) {
                    menuBeans.addAll(appBean.getMenuList());
                }
            }
        }
        // An empty menu still rebuilds the tabs, so the previous role's menus do not stay on
        // screen.
        if (menuBeans.isEmpty()) {
            tvWarning.setText("当前岗位暂无可用菜单");
            tvWarning.setVisibility(View.VISIBLE);
        }
        replaceFragments(menuBeans);
    }

    @Override
    public void showRoleMenuError(String msg) {
        dismissLoadingDialog();
        // For example, msg "timeout" gives "菜单加载失败，点击重试：timeout". An empty msg drops the colon and
        // text.
        tvWarning.setText("菜单加载失败，点击重试" + (TextUtils.isEmpty(msg) ? "" : "：" + msg));
        tvWarning.setVisibility(View.VISIBLE);
    }

    /**
     * 用新菜单重建首页与设置页，保持当前选中的标签
     */
    private void replaceFragments(ArrayList<MenuBean> menuBeans) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Remove the restored or previous pair so flContainer never holds two copies of either
        // tab.
        if (homeFragment != null) {
            transaction.remove(homeFragment);
        }
        if (settingFragment != null) {
            transaction.remove(settingFragment);
        }
        homeFragment = new HomeFragment();
        homeFragment.setArguments(getMenuArguments(menuBeans));
        settingFragment = new SettingFragment();
        settingFragment.setArguments(getMenuArguments(menuBeans));
        // Both tabs start hidden, and showTab reveals the selected one. commitAllowingStateLoss
        // avoids the IllegalStateException that commit throws when the menu response arrives after
        // the state has been saved.
        transaction.add(R.id.flContainer, homeFragment, TAG_HOME)
                .add(R.id.flContainer, settingFragment, TAG_SETTING)
                .hide(homeFragment).hide(settingFragment)
                .commitAllowingStateLoss();
        // 再显示当前标签，设置页显示时才查询版本
        showTab(bottomNav.getSelectedItemId());
    }

    private Bundle getMenuArguments(ArrayList<MenuBean> menuBeans) {
        Bundle bundle = new Bundle();
        // The list is stored as Serializable, so MenuBean entries must be Serializable when the
        // state is saved.
        bundle.putSerializable("menuBeans", menuBeans);
        return bundle;
    }

    private void showTab(int itemId) {
        setTitle(itemId == R.id.navSetting ? "我的" : "首页");
        // Before the first menu load there are no fragments, so only the title changes.
        if (homeFragment == null || settingFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (itemId == R.id.navSetting) {
            transaction.hide(homeFragment).show(settingFragment);
        } else {
            transaction.hide(settingFragment).show(homeFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * appUpdateType 大于1表示有新版本
     */
    private boolean hasNewVersion(AppVersionBean appVersionBean) {
        // appUpdateType is boxed, and null counts as no update. For example, 1 means none and 2
        // means a new version.
        return appVersionBean != null && appVersionBean.getAppUpdateType() != null && appVersionBean.getAppUpdateType() > 1;
    }

    /**
     * 有新版本时在"我的"标签上显示角标
     */
    public void badge(AppVersionBean appVersionBean) {
        if (hasNewVersion(appVersionBean)) {
            // getOrCreateBadge reuses an existing badge, so repeated calls still show one badge.
            bottomNav.getOrCreateBadge(R.id.navSetting);
        } else {
            bottomNav.removeBadge(R.id.navSetting);
        }
    }

    /**
     * 弹出更新弹窗，点升级后下载安装包并交给系统安装
     */
    public void checkUpdate(AppVersionBean appVersionBean) {
        if (!hasNewVersion(appVersionBean)) {
            Toasty.normal(this, "当前已是最新版本").show();
            return;
        }
        // A second check while the dialog is open is ignored, so a running download is not
        // interrupted.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        // downloadApk builds the file name and the download URL from this.
        updateVersionBean = appVersionBean;
        UpdateDialog.Builder builder = new UpdateDialog.Builder(this)
                .setTitle("发现新版本 V" + appVersionBean.getAppVersion())
                .setMessage(appVersionBean.getUpdateExplain());
        builder.setPositive(v -> onButtonClick(UPDATE))
                .setNegative(v -> onButtonClick(CANCEL));
        updateDialog = builder.create();
        // 关闭弹窗即停止下载
        updateDialog.setOnDismissListener(dialog -> {
            if (downloadManager != null) {
                downloadManager.cancel();
            }
        });
        updateDialog.show();
    }

    @Override
    public void onButtonClick(int id) {
        if (id == CANCEL) {
            // Dismissing also cancels any running download through the dismiss listener.
            updateDialog.dismiss();
        } else {
            downloadApk();
        }
    }

    private void downloadApk() {
        // The apk goes in the cache directory. FileProvider must expose this path, or
        // getUriForFile throws IllegalArgumentException when installing on N and above.
        final String dirPath = new File(getCacheDir(), "apk").getAbsolutePath();
        // For example, version 2.3.0 gives "crm_2.3.0" followed by APK_SUFFIX.
        final String fileName = "crm_" + updateVersionBean.getAppVersion() + UpdateConstant.APK_SUFFIX;
        UpdateFileManagers.createDirDirectory(dirPath);
        // A file left from an earlier attempt is deleted, so the download starts from an empty
        // file.
        if (UpdateFileManagers.fileExists(dirPath, fileName)) {
            UpdateFileManagers.delete(dirPath, fileName);
        }
        // One manager is reused, so cancel() from the dismiss listener or onDestroy reaches the
        // current download.
        if (downloadManager == null) {
            downloadManager = new HttpDownloadManager();
        }
        String targetPath = UpdateFileManagers.createFile(dirPath, fileName).getAbsolutePath();
        // 下载中隐藏按钮，显示进度
        updateDialog.llPN.setVisibility(View.GONE);
        updateDialog.reProgress.setVisibility(View.VISIBLE);
        downloadManager.download(updateVersionBean.getDownloadUrl(), targetPath, new OnDownloadListener() {
            @Override
            public void start() {
                updateDialog.pb.setMax(100);
                updateDialog.pb.setProgress(0);
                updateDialog.tvProgress.setText("0%");
            }

            @Override
            public void downloading(int curr, int total) {
                // curr * 100L avoids int overflow above about 21 MB. For example, 5,000,000 of
                // 20,000,000 gives 25. An unknown total of 0 shows 0%.
                int percent = total > 0 ? (int) (curr * 100L / total) : 0;
                updateDialog.pb.setProgress(percent);
                updateDialog.tvProgress.setText(percent + "%");
            }

            @Override
            public void error(Exception e) {
                showUpdateButtons();
                // The application context is used because this activity may have finished before
                // the download fails.
                Toasty.warning(BaseApplication.getInstance(), "下载失败：" + e.getMessage()).show();
            }

            @Override
            public void done(File apk) {
                // 校验下载的安装包：文件存在、非空且能读出MD5
                String md5 = UpdateFileManagers.getFileMD5(apk);
                LogUtils.e("===apk===" + apk.getAbsolutePath() + "===md5===" + md5);
                // Re-check the expected path as well as the returned file before handing anything
                // to the installer.
                if (!UpdateFileManagers.fileExists(dirPath, fileName) || apk.length() == 0 || TextUtils.isEmpty(md5)) {
                    showUpdateButtons();
                    Toasty.warning(BaseApplication.getInstance(), "安装包校验失败，请重新下载").show();
                    return;
                }
                updateDialog.dismiss();
                installApk(apk);
            }

            @Override
            public void cancel() {
                showUpdateButtons();
            }
        });
    }

    private void showUpdateButtons() {
        updateDialog.reProgress.setVisibility(View.GONE);
        updateDialog.llPN.setVisibility(View.VISIBLE);
    }

    /**
     * 交给系统安装器安装
     */
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer run in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running download when the screen is destroyed.
        if (downloadManager != null) {
            downloadManager.cancel();
        }
    }
}
