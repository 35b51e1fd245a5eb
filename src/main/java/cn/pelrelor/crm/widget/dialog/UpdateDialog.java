/*
 * Shows a version-update popup with a title, an HTML message, cancel and update buttons, and a
 * progress area, configured through the nested Builder. The Builder writes into the dialog's
 * fields. show() lets the platform run onCreate to inflate dialog_update and find the views,
 * copies the fields onto those views while skipping -1 or empty values, and finally resizes the
 * window. The progress widgets are public so that code holding the dialog can change them after it
 * is shown.
 */
package cn.pelrelor.crm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.util.ScreenUtils;

/**
 * 文件描述：版本更新弹窗
 */

public class UpdateDialog extends Dialog {

    /**
     * Empty text and -1 mark an option as unset; an empty title or message keeps whatever text the
     * view already has.
     */
    private String title, message, positive, negative;
    private float messageSize, positiveSize, negativeSize;
    /**
     * A colour of -1 equals opaque white, so white cannot be chosen through these fields.
     */
    private int messageColor, positiveColor, negativeColor;
    private LinearLayout llRoot;
    private AppCompatTextView tvTitle, tvMessage, tvUpdate, tvCancel;
    private View verticalLine;
    private int backgroundResId, verticalLineColor;
    private View.OnClickListener onPositiveListener, onNegativeListener;
    /**
     * Assigned in initView, so these stay null until the first show() triggers onCreate; callers
     * must not use them before that.
     */
    public LinearLayout llPN;
    public RelativeLayout reProgress;
    public ProgressBar pb;
    public TextView tvProgress;
    private boolean isSingleButton;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;

    /**
     * Both buttons start with onDefaultClickListener, which is already set because field
     * initializers run before this body.
     */
    public UpdateDialog(Context context) {
        super(context, R.style.CommonDialog);
        title = "";
        message = "";
        messageColor = -1;
        messageSize = -1;
        positive = "";
        positiveColor = -1;
        positiveSize = -1;
        negative = "";
        negativeColor = -1;
        negativeSize = -1;
        backgroundResId = -1;
        verticalLineColor = -1;
        isSingleButton = false;
        onNegativeListener = onPositiveListener = onDefaultClickListener;
    }


    @Override
    public void show() {
        // The order matters: super.show() creates the views on the first call, show(this) fills
        // them, and the window attributes change only once the window exists.
        super.show();
        show(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window spans the full width, and the decor view's side padding of
        // ScreenUtils.dp2px(25) on each edge narrows the visible content by twice that amount.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(ScreenUtils.dp2px(25), 0, ScreenUtils.dp2px(25), 0);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        initView();
    }

    private void initView() {
        llRoot = findViewById(R.id.llRoot);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        reProgress = findViewById(R.id.reProgress);
        pb = findViewById(R.id.pb);
        tvProgress = findViewById(R.id.tvProgress);
        llPN = findViewById(R.id.llPN);
        tvCancel = findViewById(R.id.tvCancel);
        tvUpdate = findViewById(R.id.tvUpdate);
        verticalLine = findViewById(R.id.verticalLine);
    }

    /**
     * There is no custom-view path here, so the same views are always filled.
     */
    private void show(UpdateDialog dialog) {
        if (dialog.backgroundResId != -1) {
            dialog.llRoot.setBackgroundResource(dialog.backgroundResId);
        }
        if (!TextUtils.isEmpty(title)) {
            dialog.tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            // Html.fromHtml parses the message, so markup in it is rendered as formatting rather
            // than shown as text.
            dialog.tvMessage.setText(Html.fromHtml(message));
        }
        if (dialog.messageColor != -1) {
            dialog.tvMessage.setTextColor(dialog.messageColor);
        }
        if (dialog.messageSize != -1) {
            dialog.tvMessage.setTextSize(dialog.messageSize);
        }
        if (!TextUtils.isEmpty(negative)) {
            dialog.tvCancel.setText(negative);
        } else {
            dialog.tvCancel.setText(getContext().getString(R.string.dialog_cancel));
        }
        if (dialog.negativeColor != -1) {
            dialog.tvCancel.setTextColor(dialog.negativeColor);
        }
        if (dialog.negativeSize != -1) {
            dialog.tvCancel.setTextSize(dialog.negativeSize);
        }
        if (!TextUtils.isEmpty(positive)) {
            dialog.tvUpdate.setText(positive);
        } else {
            // Without a positive label, the fallback is a hard-coded literal, whereas the cancel
            // button falls back to the dialog_cancel string resource.
            dialog.tvUpdate.setText("升级");
        }
        if (dialog.positiveColor != -1) {
            dialog.tvUpdate.setTextColor(dialog.positiveColor);
        }
        if (dialog.positiveSize != -1) {
            dialog.tvUpdate.setTextSize(dialog.positiveSize);
        }
        if (verticalLineColor != -1) {
            dialog.verticalLine.setBackgroundColor(verticalLineColor);
        }
        // Single mode hides cancel and the divider and switches the update button's background.
        // Two-button mode restores both and resets the background to dialog_positive_background,
        // so reshowing after a mode change leaves no single-button look.
        if (dialog.isSingleButton) {
            tvUpdate.setOnClickListener(dialog.onPositiveListener);
            tvUpdate.setBackgroundResource(R.drawable.dialog_positive_signle_background);
            verticalLine.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setOnClickListener(dialog.onNegativeListener);
            tvUpdate.setOnClickListener(dialog.onPositiveListener);
            verticalLine.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvUpdate.setBackgroundResource(R.drawable.dialog_positive_background);
        }
    }

    /**
     * The default for both buttons: cancel() notifies any cancel listener, then dismisses the
     * dialog.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            cancel();
        }

    };

    public static class Builder {

        private UpdateDialog updateDialog;
        /**
         * Kept only to resolve string resources in setMessage(int).
         */
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
            updateDialog = new UpdateDialog(context);
        }

        public Builder setTitle(String title) {
            updateDialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            updateDialog.message = message;
            return this;
        }

        /**
         * The resource is resolved here, and the result still passes through Html.fromHtml in
         * show().
         */
        public Builder setMessage(int resId) {
            updateDialog.message = mContext.getResources().getString(resId);
            return this;
        }

        public Builder setMessageColor(int color) {
            updateDialog.messageColor = color;
            return this;
        }

        public Builder setMessageSize(float size) {
            updateDialog.messageSize = size;
            return this;
        }

        public Builder setNegative(View.OnClickListener onClickListener) {
            updateDialog.onNegativeListener = onClickListener;
            return this;
        }

        public Builder setNegative(String negative, View.OnClickListener onClickListener) {
            updateDialog.negative = negative;
            updateDialog.onNegativeListener = onClickListener;
            return this;
        }

        public Builder setNegativeColor(int color) {
            updateDialog.negativeColor = color;
            return this;
        }

        public Builder setNegativeSize(float size) {
            updateDialog.negativeSize = size;
            return this;
        }

        public Builder setPositive(View.OnClickListener onClickListener) {
            updateDialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setPositive(String positive, View.OnClickListener onClickListener) {
            updateDialog.positive = positive;
            updateDialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setPostiveColor(int color) {
            updateDialog.positiveColor = color;
            return this;
        }

        public Builder setPostiveSize(float size) {
            updateDialog.positiveSize = size;
            return this;
        }

        /**
         * Also overwrites the positive listener, replacing whatever setPositive set earlier.
         */
        public Builder setSingleButton(boolean isSingleButton, View.OnClickListener onClickListener) {
            updateDialog.isSingleButton = isSingleButton;
            updateDialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setSingleButton(boolean isSingleButton, String positive, View.OnClickListener onClickListener) {
            updateDialog.isSingleButton = isSingleButton;
            updateDialog.positive = positive;
            updateDialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setVerticalLineColor(int color) {
            updateDialog.verticalLineColor = color;
            return this;
        }

        public Builder setBackgroundDrawable(int resId) {
            updateDialog.backgroundResId = resId;
            return this;
        }

        /**
         * Passed to Dialog at once rather than at show().
         */
        public Builder setCancelable(boolean cancel) {
            updateDialog.setCancelable(cancel);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            updateDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /**
         * Returns the same instance on every call, so later setter calls still affect it.
         */
        public UpdateDialog create() {
            return updateDialog;
        }

    }
}
