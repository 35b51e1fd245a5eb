/*
 * Shows an agreement prompt that cannot be cancelled. Its text contains two tappable links that
 * open the /base/web route, and its agree and disagree buttons report to an OnItemClickListener
 * before closing. The constructor's isFirst flag picks which string resource and which span ranges
 * onCreate uses on the first show(). Each spannable method builds the text, puts click and colour
 * spans at fixed character offsets, and turns on link handling for the TextView.
 */
package cn.pelrelor.crm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pelrelor.crm.R;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 功能：用户协议提示框
 */
public class UserProtocolDialog extends Dialog {

    /**
     * Must be set through setOnItemClickListener before either button is tapped, because both
     * click handlers call it directly.
     */
    private OnItemClickListener listener;
    private Context context;
    private boolean isFirst;

    /**
     * isFirst is kept until onCreate, where it only chooses between setFirstSpannable and
     * setSecondSpannable.
     */
    public UserProtocolDialog(Context context,boolean isFirst) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.isFirst = isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.apply_protocol_dialog);

        // Outside taps and the back key are both disabled, so the two buttons are the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (isFirst){
            setFirstSpannable(findViewById(R.id.tv_content));
        }else{
            setSecondSpannable(findViewById(R.id.tv_content));
        }
        TextView txtAgree = findViewById(R.id.txt_agree_back);
        // The listener runs first and cancel() follows, so the listener receives the dialog while
        // it is still showing.
        txtAgree.setOnClickListener(view -> {
            listener.onConfirm(this, txtAgree);
            cancel();
        });
        TextView txtDis = findViewById(R.id.txt_disagree_back);
        txtDis.setOnClickListener(view -> {
            listener.onCancel(this, txtDis);
            cancel();
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the link text from service_pro_remind and spans characters 78 to 82 and 85 to 89,
     * since end offsets are exclusive. The offsets are tied to that string's wording. If the
     * string is shorter than 90 characters, setSpan throws IndexOutOfBoundsException.
     */
    public void setSpannable(TextView tv){
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(context.getString(R.string.service_pro_remind));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Each tap opens the /base/web route through ARouter, passing the page address as
                // the url extra.
                ARouter.getInstance().build("/base/web")
                        .withString("url","https://www.crm-portal.example/docs/userAgreement.html")
                        .navigation();
            }
        }, 78, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#298fed")), 78, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ARouter.getInstance().build("/base/web")
                        .withString("url","https://www.crm-portal.example/docs/privacyPolicy.html")
                        .navigation();
            }
        }, 85, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#298fed")), 85, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would be
        // coloured but would not respond. The final setText is the one that displays all four
        // spans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString);
    }

    /**
     * Uses the same steps with service_pro_remind_first. The ranges 36–41 and 43–48 are each five
     * characters wide, with the two characters at 41 and 42 between them.
     */
    public void setFirstSpannable(TextView tv){
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(context.getString(R.string.service_pro_remind_first));
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a range is not added to
        // the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ARouter.getInstance().build("/base/web")
                        .withString("url","https://www.crm-portal.example/docs/userAgreement.html")
                        .navigation();
            }
        }, 36, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#298fed")), 36, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ARouter.getInstance().build("/base/web")
                        .withString("url","https://www.crm-portal.example/docs/privacyPolicy.html")
                        .navigation();
            }
        }, 43, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#298fed")), 43, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString);
    }

    /**
     * Uses the same steps with service_pro_remind_second and the ranges 25–30 and 32–37.
     */
    public void setSecondSpannable(TextView tv){
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(context.getString(R.string.service_pro_remind_second));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ARouter.getInstance().build("/base/web")
                        .withString("url","https://www.crm-portal.example/docs/userAgreement.html")
                        .navigation();
            }
        }, 25, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#298fed")), 25, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ARouter.getInstance().build("/base/web")
                        .withString("url","https://www.crm-portal.example/docs/privacyPolicy.html")
                        .navigation();
            }
        }, 32, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#298fed")), 32, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString);
    }

    /**
     * Both callbacks receive the dialog and the tapped button view; the dialog cancels itself
     * right after either one returns.
     */
    public interface OnItemClickListener {
        void onConfirm(UserProtocolDialog dialog, View view);

        void onCancel(UserProtocolDialog dialog, View view);
    }


}
