/*
 * A classic refresh header restyled with app drawables and colours and given fixed Chinese labels.
 * onStateChanged maps each RefreshState to a title, arrow rotation and visibility. onFinish shows
 * the outcome and resets the arrow without calling the superclass.
 */
package cn.pelrelor.crm.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.pelrelor.crm.R;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Date;

/**
 * 自定义加载更多
 */
public class XtLoadMoreHeader extends ClassicsHeader {
    public XtLoadMoreHeader(Context context) {
        this(context, null);
    }

    public XtLoadMoreHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setArrowResource(R.drawable.refresh1);
        setProgressResource(R.drawable.refresh1);
        setBackgroundResource(R.color.common_white);
        mLastUpdateText.setTextColor(getResources().getColor(R.color.refresh_text_color));
        mTitleText.setTextColor(getResources().getColor(R.color.refresh_text_color));
        setBackgroundResource(R.color.common_white);
        // These labels replace the ones ClassicsHeader set; mTextSecondary is not replaced, so
        // ReleaseToTwoLevel shows the inherited text.
        mTextPulling = "加载更多";
        mTextRefreshing = "正在加载...";
        mTextLoading = "正在加载...";
        mTextRelease = "释放立即加载";
        mTextFinish = "加载完成";
        mTextFailed = "加载失败";
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (success) {
            mTitleText.setText(mTextFinish);
            if (mLastTime != null) {
                setLastUpdateTime(new Date());
            }
        } else {
            mTitleText.setText(mTextFailed);
        }
        // The arrow is switched to refresh2 on both outcomes; the PullDownToRefresh case switches
        // it back to refresh1 for the next pull.
        setArrowResource(R.drawable.refresh2);
        mArrowView.setVisibility(VISIBLE);
        return 0;//延迟0ms 结束刷新
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None has no break and falls into PullDownToRefresh, so after showing or hiding the
            // last-update line it also resets the arrow, title and rotation.
            case None:
                mLastUpdateText.setVisibility(mEnableLastTime ? VISIBLE : GONE);
            case PullDownToRefresh:
                setArrowResource(R.drawable.refresh1);
                mTitleText.setText(mTextPulling);
                mArrowView.setVisibility(VISIBLE);
                mArrowView.animate().rotation(0);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(mTextRefreshing);
                mArrowView.setVisibility(GONE);
                mArrowView.animate().rotation(0);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(mTextRelease);
                // 180 degrees flips the arrow once the pull passes the release point; other states
                // turn it back to 0.
                mArrowView.animate().rotation(180);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(mTextSecondary);
                mArrowView.animate().rotation(0);
                break;
            case Loading:
                mArrowView.setVisibility(GONE);
                // With last-update time enabled, INVISIBLE hides the line but keeps its space
                // while loading; otherwise it is GONE.
                mLastUpdateText.setVisibility(mEnableLastTime ? INVISIBLE : GONE);
                mTitleText.setText(mTextLoading);
                break;
        }
    }
}
