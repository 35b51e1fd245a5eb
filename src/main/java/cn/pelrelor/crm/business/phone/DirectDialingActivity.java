package cn.pelrelor.crm.business.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.util.PhoneUtils;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * 直接拨号：输入号码后拨打（需要拨打电话权限）。
 */
public class DirectDialingActivity extends BaseActivity {

    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.imgClearMobile)
    ImageView imgClearMobile;
    @BindView(R.id.llMobile)
    LinearLayout llMobile;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    @Autowired
    String menuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_direct_dialing);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitle("直接拨号");
    }

    @OnClick({R.id.imgClearMobile, R.id.btnLogin})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.imgClearMobile:
                etMobile.setText("");
                break;
            case R.id.btnLogin:
                String mobile = etMobile.getText().toString().trim();
                if (mobile.isEmpty()) {
                    Toasty.warning(BaseApplication.getInstance(), "请输入手机号").show();
                } else {
                    PhoneUtils.directDialing(this, mobile);
                }
                break;
        }
    }
}
