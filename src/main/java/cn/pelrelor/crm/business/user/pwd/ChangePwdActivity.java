/*
 * Screen for changing a password, with old, new and repeat fields that each have a checkbox to
 * show the text. Button clicks and field binding come through ChangePwdActivity_ViewBinding, which
 * fills the annotated fields and calls onClickView. initData sets the title and wires the three
 * checkbox listeners. Submitting passes the three texts to ChangePwdPresenter, which checks them
 * and makes the request.
 */
package cn.pelrelor.crm.business.user.pwd;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.BaseActivity;

public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter> implements IChangePwdView {

    /**
     * Fields bound this way cannot be private, because the binding class assigns them directly.
     */
    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.cbOldShowPassword)
    CheckBox cbOldShowPassword;
    @BindView(R.id.llOldPassword)
    LinearLayout llOldPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.cbNewShowPassword)
    CheckBox cbNewShowPassword;
    @BindView(R.id.llNewPassword)
    LinearLayout llNewPassword;
    @BindView(R.id.etAgainPassword)
    EditText etAgainPassword;
    @BindView(R.id.cbAgainShowPassword)
    CheckBox cbAgainShowPassword;
    @BindView(R.id.llAgainPassword)
    LinearLayout llAgainPassword;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_change_pwd);
    }

    @Override
    protected ChangePwdPresenter initPresenter() {
        // The presenter gets this activity as its view and later casts it to Activity to finish
        // the screen.
        return new ChangePwdPresenter(this);
    }

    @Override
    public void initData() {
        setTitle("修改密码");

        initListener();
    }

    /**
     * Each checkbox switches its own field between plain and masked text, and none of them affects
     * the other two fields.
     */
    private void initListener() {
        cbOldShowPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // After the text display changes, the cursor is put back at the end of the text so
            // typing carries on after the last character.
            etOldPassword.setSelection(etOldPassword.getText().length());
        });
        cbNewShowPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etNewPassword.setSelection(etNewPassword.getText().length());
        });
        cbAgainShowPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etAgainPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etAgainPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etAgainPassword.setSelection(etAgainPassword.getText().length());
        });
    }

    @OnClick(R.id.btnSubmit)
    public void onClickView() {
        // The texts are passed as new, old, repeat to match changePwd's parameter order, which
        // differs from the order of the fields on screen.
        mPresenter.changePwd(etNewPassword.getText().toString()
                , etOldPassword.getText().toString()
                , etAgainPassword.getText().toString());
    }
}
