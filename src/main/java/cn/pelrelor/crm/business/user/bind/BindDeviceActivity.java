/*
 * Shows the logged-in staff id with this phone's IMEI and MEID, and lets the user bind the phone
 * to that staff account. initData first makes sure READ_PHONE_STATE is granted. If it is not, it
 * asks the system and resumes in onRequestPermissionsResult. It then checks a second permission
 * through PermissionUtil with code 103 before revealing llUI, filling the device fields and asking
 * BindDevicePresenter for the bound devices. The presenter answers through the three
 * IBindDeviceView getters, toggling the bind button and the status text. A tap on tvBind sends the
 * displayed IMEI and MEID to bindDevice.
 */
package cn.pelrelor.crm.business.user.bind;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.util.SystemUtil;
import cn.pelrelor.crm.common.util.permission.PermissionUtil;
import cn.pelrelor.crm.widget.toast.Toasty;

/**
 * @interface: 工作手机绑定
 */
public class BindDeviceActivity extends BaseActivity<BindDevicePresenter> implements IBindDeviceView {

    @BindView(R.id.tvCustomerID)
    TextView tvCustomerID;
    @BindView(R.id.tvImei)
    TextView tvImei;
    @BindView(R.id.tvMeid)
    TextView tvMeid;
    @BindView(R.id.tvBind)
    TextView tvBind;
    @BindView(R.id.llUI)
    LinearLayout llUI;
    @BindView(R.id.tvBindStatus)
    TextView tvBindStatus;


    /**
     * Runtime permissions that must all be granted before the device ids are read;
     * checkPermissionAllGranted walks this array.
     */
    private static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_PHONE_STATE"
    };

    @Override
    protected BindDevicePresenter initPresenter() {
        return new BindDevicePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_bind_device);
    }

    @Override
    public void initData() {
        setTitle("工作手机绑定");
        // String.valueOf makes sure setText receives the staff id as text.
        tvCustomerID.setText(String.valueOf(CrmApplication.getCrmApplication().getUserBean().getStaffId()));
        if (!checkPermissionAllGranted()) {
            // Request code 10000; the answer arrives in onRequestPermissionsResult, which carries
            // on with the same steps as the else branch below.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 10000);
        } else {
            PermissionUtil mPermissionUtil = new PermissionUtil(this);
            // Code 103 is checked only once READ_PHONE_STATE is held; when it is missing, the
            // dialog is shown and the device fields are filled from the callback instead of right
            // away.
            if (mPermissionUtil.isNotHavePermision(103)) {
                mPermissionUtil.setPermissionCallBack((boolean isGranted) -> {
                    getLlUI().setVisibility(View.VISIBLE);
                    tvImei.setText(SystemUtil.getIMEI());
                    tvMeid.setText(SystemUtil.getMEID(BindDeviceActivity.this));
                    mPresenter.queryStaffDeviceList();
                });
                mPermissionUtil.showPermissionDialog("日志存储、imei读取、文件保存需要存储权限，该功能需要申请您的存储权限才可使用。", 103);
            } else {
                getLlUI().setVisibility(View.VISIBLE);
                tvImei.setText(SystemUtil.getIMEI());
                tvMeid.setText(SystemUtil.getMEID(BindDeviceActivity.this));
                mPresenter.queryStaffDeviceList();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tvBind)
    public void onClickView() {
        // Reads the IMEI and MEID back from the labels set in initData, so the values sent are
        // exactly the ones on screen.
        mPresenter.bindDevice(tvImei.getText().toString(), tvMeid.getText().toString());
    }

    /**
     * 判断所需权限是否全部已授予
     */
    private boolean checkPermissionAllGranted() {
        // Stops at the first permission not granted; with the single entry in PERMISSIONS this is
        // one check.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array means the request was cancelled, so it counts as denied.
        boolean hasPermissionDismiss = grantResults.length == 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                hasPermissionDismiss = true;
                break;
            }
        }
        //如果有权限没有被允许
        if (hasPermissionDismiss) {
            Toasty.warning(BaseApplication.getInstance(), "您拒绝了正常使用该功能所需的权限").show();
            // The base class is told of the result only on this denied path, and llUI is not made
            // visible here.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // Every requested permission was granted, so this continues exactly as initData's
            // granted branch, including the code 103 check.
            PermissionUtil mPermissionUtil = new PermissionUtil(this);
            if (mPermissionUtil.isNotHavePermision(103)) {
                mPermissionUtil.setPermissionCallBack((boolean isGranted) -> {
                    getLlUI().setVisibility(View.VISIBLE);
                    tvImei.setText(SystemUtil.getIMEI());
                    tvMeid.setText(SystemUtil.getMEID(BindDeviceActivity.this));
                    mPresenter.queryStaffDeviceList();
                });
                mPermissionUtil.showPermissionDialog("日志存储、imei读取、文件保存需要存储权限，该功能需要申请您的存储权限才可使用。", 103);
            } else {
                getLlUI().setVisibility(View.VISIBLE);
                tvImei.setText(SystemUtil.getIMEI());
                tvMeid.setText(SystemUtil.getMEID(BindDeviceActivity.this));
                mPresenter.queryStaffDeviceList();
            }
        }
    }


    /**
     * These getters let the presenter reach the views through IBindDeviceView without depending on
     * the activity class.
     */
    @Override
    public LinearLayout getLlUI() {
        return llUI;
    }

    @Override
    public TextView getTvBindStatus() {
        return tvBindStatus;
    }

    @Override
    public TextView getTvBind() {
        return tvBind;
    }

}
