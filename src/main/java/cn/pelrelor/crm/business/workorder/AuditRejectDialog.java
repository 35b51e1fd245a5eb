/*
 * A reusable confirm dialog with a title, a remark box, an optional password row and an optional
 * extra text line. It reports the user's choice to a listener supplied by the caller. The title
 * can be set before or after the dialog is built: it is stored, then applied in onCreate, or
 * pushed to the view at once if the view already exists. onCreate inflates the layout, looks up
 * the views and wires both buttons to onClick, which calls the listener and then dismisses.
 */
package cn.pelrelor.crm.business.workorder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.pelrelor.crm.R;

public class AuditRejectDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private EditText etRemark;
    private EditText etPwd;
    private TextView tvTitle;
    private TextView tvMi;
    /**
     * Holds a title set before onCreate, so initData can apply it once the views exist.
     */
    private String title;
    private AppCompatTextView tvNegative;
    private AppCompatTextView tvPositive;

    private LinearLayout llPwd;

    public AuditRejectDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    /**
     * This overloads Dialog.setTitle with a String parameter. Before onCreate, tvTitle is still
     * null, so only the field is stored.
     */
    public void setTitle(String title) {
        this.title = title;
        if (null != tvTitle) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_audit_reject);

        initView();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        etRemark = findViewById(R.id.etRemark);
        tvNegative = findViewById(R.id.tvNegative);
        tvPositive = findViewById(R.id.tvPositive);
        llPwd = findViewById(R.id.llPwd);
        etPwd = findViewById(R.id.etPwd);
        tvMi = findViewById(R.id.tvMi);
    }

    private void initData() {
        tvTitle.setText(title);
        tvNegative.setOnClickListener(this);
        tvPositive.setOnClickListener(this);
    }

    /**
     * Returns whatever is in the password box, possibly empty.
     */
    public String getPwd() {
        return etPwd.getText().toString();
    }

    /**
     * showPwd, showMi and getPwd use views that are looked up only in onCreate, so call them only
     * after the dialog has been shown once.
     */
    public void showPwd(boolean show) {
        if (show) {
            llPwd.setVisibility(View.VISIBLE);
        } else {
            llPwd.setVisibility(View.GONE);
        }
    }

    public void showMi(boolean show) {
        tvMi.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private OnViewClickListener onViewClickListener;

    public void setListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void onClick(View view) {
        // Each branch notifies the listener before dismissing, so the listener can still read
        // getPwd. A listener must be set before either button is tapped.
        switch (view.getId()) {
            case R.id.tvNegative:
                onViewClickListener.onNegativeClick(this);
                dismiss();
                break;
            case R.id.tvPositive:
                // The remark goes to the listener exactly as typed, so it can be an empty string.
                onViewClickListener.onPositiveClick(this, etRemark.getText().toString());
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each callback receives the dialog itself, so one listener can tell dialogs apart or read
     * getPwd from the one that fired.
     */
    public interface OnViewClickListener {
        void onPositiveClick(AuditRejectDialog dialog, String auditRemark);

        void onNegativeClick(AuditRejectDialog dialog);
    }
}
