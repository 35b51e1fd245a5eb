/*
 * Shows a confirm-style popup. Its message, buttons, divider lines, background and optional close
 * button are set through the nested Builder, or a caller-supplied view replaces the whole body.
 * The Builder writes straight into the dialog's private fields, and create() hands back that same
 * instance. show() first lets the platform Dialog inflate the layout and find the views in
 * onCreate, then copies every field onto those views, skipping any value still at its -1 or empty
 * default.
 */
package cn.pelrelor.crm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cn.pelrelor.crm.R;

/**
 * 文件描述：通用弹窗
 */

public class CommonDialog extends Dialog {

    /**
     * Empty text, and -1 for sizes, colours and the background id, mean "not set": show() then
     * leaves the layout's own value in place.
     */
    private String message, positive, negative;
    private float messageSize, positiveSize, negativeSize;
    /**
     * As an ARGB int, -1 is opaque white, so white cannot be applied through these colour fields.
     */
    private int messageColor, positiveColor, negativeColor;
    private LinearLayout llRoot;
    private AppCompatTextView tvMessage, tvPositive, tvNegative;
    private View verticalLine, horizontalLine;
    private int backgroundResId, verticalLineColor, horizontalLineColor;
    /**
     * Each listener starts as onDefaultClickListener, so a button left unconfigured cancels the
     * dialog; a listener passed through the Builder replaces that default.
     */
    private View.OnClickListener onPositiveListener, onNegativeListener, onCloseListenter;
    private RelativeLayout rlDefault, rlClose;
    private FrameLayout flCustomer;
    /**
     * When non-null, this view fills flCustomer and the default message-and-buttons area is
     * hidden.
     */
    private View customerView;
    private boolean isSingleButton, isShowCloseButton;

    /**
     * Field initializers, including onDefaultClickListener, run before this body, so the listener
     * chain below assigns a non-null default.
     */
    public CommonDialog(Context context) {
        super(context, R.style.CommonDialog);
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
        horizontalLineColor = -1;
        isSingleButton = false;
        isShowCloseButton = false;
        onCloseListenter = onNegativeListener = onPositiveListener = onDefaultClickListener;
    }

    @Override
    public void show() {
        // super.show() must come first: on the first call the platform runs onCreate from it, and
        // only then do the view fields used by show(CommonDialog) exist. Later calls skip
        // onCreate, so changed fields are reapplied to the existing views.
        super.show();
        show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
    }

    private void initView() {
        llRoot = findViewById(R.id.llRoot);
        flCustomer = findViewById(R.id.flCustomer);
        rlDefault = findViewById(R.id.rlDefault);
        rlClose = findViewById(R.id.rlClose);
        tvMessage = findViewById(R.id.tvMessage);
        tvNegative = findViewById(R.id.tvNegative);
        tvPositive = findViewById(R.id.tvPositive);
        horizontalLine = findViewById(R.id.horizontalLine);
        verticalLine = findViewById(R.id.verticalLine);
    }

    /**
     * Takes one of two paths. On the custom-view path, the message, button, line and close-button
     * settings have no effect. On the default path, buttons without a label use the dialog_cancel
     * or dialog_sure strings, and each -1 colour or size is skipped.
     */
    private void show(CommonDialog dialog) {
        if (dialog.backgroundResId != -1) {
            dialog.llRoot.setBackgroundResource(dialog.backgroundResId);
        }
        if (dialog.customerView != null) {
            // The custom view is added on each call, so an earlier show's copy is removed first.
            dialog.flCustomer.removeAllViews();
            dialog.flCustomer.addView(dialog.customerView);
            dialog.flCustomer.setVisibility(View.VISIBLE);
            dialog.rlDefault.setVisibility(View.GONE);
        } else {
            dialog.flCustomer.setVisibility(View.GONE);
            dialog.rlDefault.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                dialog.tvMessage.setText(message);
            }
            if (dialog.messageColor != -1) {
                dialog.tvMessage.setTextColor(dialog.messageColor);
            }
            if (dialog.messageSize != -1) {
                // setTextSize(float) reads the value as sp, so 16f gives 16sp.
                dialog.tvMessage.setTextSize(dialog.messageSize);
            }
            if (!TextUtils.isEmpty(negative)) {
                dialog.tvNegative.setText(negative);
            } else {
                dialog.tvNegative.setText(getContext().getString(R.string.dialog_cancel));
            }
            if (dialog.negativeColor != -1) {
                dialog.tvNegative.setTextColor(dialog.negativeColor);
            }
            if (dialog.negativeSize != -1) {
                dialog.tvNegative.setTextSize(dialog.negativeSize);
            }
            if (!TextUtils.isEmpty(positive)) {
                dialog.tvPositive.setText(positive);
            } else {
                dialog.tvPositive.setText(getContext().getString(R.string.dialog_sure));
            }
            if (dialog.positiveColor != -1) {
                dialog.tvPositive.setTextColor(dialog.positiveColor);
            }
            if (dialog.positiveSize != -1) {
                dialog.tvPositive.setTextSize(dialog.positiveSize);
            }
            if (horizontalLineColor != -1) {
                dialog.horizontalLine.setBackgroundColor(horizontalLineColor);
            }
            if (verticalLineColor != -1) {
                dialog.verticalLine.setBackgroundColor(verticalLineColor);
            }
            // Single mode hides the negative button and the vertical divider, and gives the
            // positive button the single-button background. Two-button mode shows both buttons
            // again and wires both listeners.
            if (dialog.isSingleButton) {
                tvPositive.setOnClickListener(dialog.onPositiveListener);
                tvPositive.setBackgroundResource(R.drawable.dialog_positive_signle_background);
                verticalLine.setVisibility(View.GONE);
                tvNegative.setVisibility(View.GONE);
            } else {
                tvNegative.setOnClickListener(dialog.onNegativeListener);
                tvPositive.setOnClickListener(dialog.onPositiveListener);
                verticalLine.setVisibility(View.VISIBLE);
                tvNegative.setVisibility(View.VISIBLE);
            }
            // onCloseListenter is attached to rlClose only when the close button is requested;
            // otherwise rlClose is hidden.
            if (dialog.isShowCloseButton){
                rlClose.setVisibility(View.VISIBLE);
                rlClose.setOnClickListener(onCloseListenter);
            }else{
                rlClose.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Before the first show(), tvMessage is still null, so only the field changes and show()
     * applies it later. Once the views exist, the visible text is updated at once.
     */
    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    /**
     * The fallback for every button: cancel() runs any cancel listener set on the dialog, then
     * dismisses it.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            cancel();
        }

    };

    /**
     * Every setter writes into the single CommonDialog made in the constructor, so setter calls
     * made after create() still change the returned dialog. No views exist at this stage, which is
     * why setters only touch fields.
     */
    public static class Builder {

        private CommonDialog commonDialog;

        public Builder(Context context) {
            commonDialog = new CommonDialog(context);
        }

        public Builder setMessage(String message) {
            commonDialog.message = message;
            return this;
        }

        public Builder setMessageColor(int color) {
            commonDialog.messageColor = color;
            return this;
        }

        public Builder setMessageSize(float size) {
            commonDialog.messageSize = size;
            return this;
        }

        /**
         * Replaces only the listener; the label stays at its default unless the two-argument form
         * supplies one.
         */
        public Builder setNegative(View.OnClickListener onClickListener) {
            commonDialog.onNegativeListener = onClickListener;
            return this;
        }

        public Builder setNegative(String negative, View.OnClickListener onClickListener) {
            commonDialog.negative = negative;
            commonDialog.onNegativeListener = onClickListener;
            return this;
        }

        public Builder setNegativeColor(int color) {
            commonDialog.negativeColor = color;
            return this;
        }

        public Builder setNegativeSize(float size) {
            commonDialog.negativeSize = size;
            return this;
        }

        public Builder setPositive(View.OnClickListener onClickListener) {
            commonDialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setPositive(String positive, View.OnClickListener onClickListener) {
            commonDialog.positive = positive;
            commonDialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setPostiveColor(int color) {
            commonDialog.positiveColor = color;
            return this;
        }

        public Builder setPostiveSize(float size) {
            commonDialog.positiveSize = size;
            return this;
        }

        public Builder setCustomerView(View customerView) {
            commonDialog.customerView = customerView;
            return this;
        }

        /**
         * Also overwrites the positive listener, replacing any listener set earlier by
         * setPositive.
         */
        public Builder setSingleButton(boolean isSingleButton, View.OnClickListener onClickListener) {
            commonDialog.isSingleButton = isSingleButton;
            commonDialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setSingleButton(boolean isSingleButton, String positive, View.OnClickListener onClickListener) {
            commonDialog.isSingleButton = isSingleButton;
            commonDialog.positive = positive;
            commonDialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setCloseButton(boolean isShowCloseButton,View.OnClickListener onClickListener){
            commonDialog.isShowCloseButton = isShowCloseButton;
            commonDialog.onCloseListenter = onClickListener;
            return this;
        }

        public Builder setVerticalLineColor(int color) {
            commonDialog.verticalLineColor = color;
            return this;
        }

        public Builder setHorizontalLineColor(int color) {
            commonDialog.horizontalLineColor = color;
            return this;
        }

        public Builder setBackgroundDrawable(int resId) {
            commonDialog.backgroundResId = resId;
            return this;
        }

        /**
         * Passed to Dialog at once, unlike the other options, which wait for show().
         */
        public Builder setCancelable(boolean cancel) {
            commonDialog.setCancelable(cancel);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            commonDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public CommonDialog create() {
            return commonDialog;
        }

    }
}
