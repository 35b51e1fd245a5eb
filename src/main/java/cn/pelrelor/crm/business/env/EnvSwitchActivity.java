package cn.pelrelor.crm.business.env;

import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.http.HttpConstant;
import cn.pelrelor.crm.common.http.http.HttpUrlManager;
import cn.pelrelor.crm.common.http.util.SPUtils;
import cn.pelrelor.crm.widget.toast.Toasty;

/**
 * 切换服务器环境（正式 / 预发布 / 测试），保存在 "env" 并立即生效。
 */
public class EnvSwitchActivity extends BaseActivity {

    @BindView(R.id.rgEnv)
    RadioGroup rgEnv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_env_switch);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this screen only reads and writes the "env" preference.
        return null;
    }

    @Override
    public void initData() {
        setTitle("环境切换");
        // A missing or unknown value falls back to RELEASE, the same as the default branch below.
        String env = SPUtils.getInstance().getString("env", HttpConstant.RELEASE);
        if (HttpConstant.PRE_RELEASE.equals(env)) {
            rgEnv.check(R.id.rbPreRelease);
        } else if (HttpConstant.TEST.equals(env)) {
            rgEnv.check(R.id.rbTest);
        } else {
            rgEnv.check(R.id.rbRelease);
        }
        // 在设置选中项之后再监听，初始选中不算切换
        rgEnv.setOnCheckedChangeListener((group, checkedId) -> {
            String newEnv;
            if (checkedId == R.id.rbPreRelease) {
                newEnv = HttpConstant.PRE_RELEASE;
            } else if (checkedId == R.id.rbTest) {
                newEnv = HttpConstant.TEST;
            } else {
                newEnv = HttpConstant.RELEASE;
            }
            // The choice is saved for later reads of "env" and applied to HttpUrlManager at once,
            // so the next request uses it.
            SPUtils.getInstance().putString("env", newEnv);
            HttpUrlManager.getInstance().setCurrentUrlMap(newEnv);
            Toasty.success(this, "已切换到" + newEnv + "环境").show();
        });
    }
}
