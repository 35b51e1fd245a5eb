package cn.pelrelor.crm.business.user.setting.system;

import android.content.Intent;
import android.os.Bundle;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BasePresenter;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 隐私管理：查看用户协议、隐私政策，进入系统权限页。
 */
public class PrivacyManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_privacy_manage);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitle("隐私管理");
        findViewById(R.id.rlUserAgreement).setOnClickListener(v ->
                ARouter.getInstance().build("/base/web").withString("url", "https://www.crm-app.example/special/crmAPP/userAgreement.html").navigation());
        findViewById(R.id.rlPrivacyPolicy).setOnClickListener(v ->
                ARouter.getInstance().build("/base/web").withString("url", "https://www.crm-app.example/special/crmAPP/privacyPolicy.html").navigation());
        findViewById(R.id.rlSystemPermission).setOnClickListener(v ->
                startActivity(new Intent(this, SystemPermissionActivity.class)));
    }
}
