/*
 * Drives a send-code countdown on a TextView. startCountDown starts the timer and disables the
 * view, each tick shows the seconds left in a light color, and onFinish restores the prompt, the
 * theme color and the enabled state. isCountDowning reports whether a run is under way.
 */
package cn.pelrelor.crm.common.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.pelrelor.crm.R;

public class SMSCountdownUtil extends CountDownTimer {

    private TextView mTextView;
    private Context mContext;
    private boolean isCountDowning;

    public SMSCountdownUtil(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mContext = context;
    }

    public void startCountDown() {
        start();
        mTextView.setEnabled(false);
        isCountDowning = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setTextColor(mContext.getResources().getColor(R.color.common_color_light));
        // Integer division truncates, so 59800 ms left shows as 59s.
        mTextView.setText("已发送(" + (millisUntilFinished / 1000) + "s)");
    }

    @Override
    public void onFinish() {
        mTextView.setTextColor(mContext.getResources().getColor(R.color.common_theme));
        mTextView.setText("获取验证码");
        mTextView.setEnabled(true);
        isCountDowning = false;
    }

    public boolean isCountDowning() {
        return isCountDowning;
    }
}
