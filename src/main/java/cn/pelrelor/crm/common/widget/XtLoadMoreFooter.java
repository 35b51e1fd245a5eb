/*
 * A classic footer restyled with app drawables and colours, whose state handling swaps the title
 * text and rotates or hides the arrow. While mNoMoreData is set, state changes are ignored and
 * onFinish leaves the text alone.
 */
package cn.pelrelor.crm.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.pelrelor.crm.R;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 自定义加载更多
 */
public class XtLoadMoreFooter extends ClassicsFooter {
    public XtLoadMoreFooter(Context context) {
        this(context, null);
    }

    public XtLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgressResource(R.drawable.refresh1);
        setBackgroundResource(R.color.refresh_header_color);
        mTitleText.setTextColor(getResources().getColor(R.color.refresh_text_color));
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Arrow image and visibility are reset before the no-more-data check, so they apply in
        // both cases.
        setArrowResource(R.drawable.refresh2);
        mArrowView.setVisibility(VISIBLE);
        if (mNoMoreData)
            return 0;
        mTitleText.setText(success ? mTextFinish : mTextFailed);
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData)
            return;
        switch (newState) {
            // None has no break, so it also runs the PullUpToLoad steps: the arrow is shown, the
            // pulling text is set and the arrow is turned to 180 degrees.
            case None:
                mArrowView.setVisibility(VISIBLE);
            case PullUpToLoad:
                mTitleText.setText(mTextPulling);
                mArrowView.animate().rotation(180);
                break;
            case Loading:
            case LoadReleased:
                mArrowView.animate().rotation(0);
                // While loading, the arrow is hidden and turned back to 0 degrees, ready for the
                // next pull.
                mArrowView.setVisibility(GONE);
                mTitleText.setText(mTextLoading);
                break;
            case ReleaseToLoad:
                mTitleText.setText(mTextRelease);
                mArrowView.animate().rotation(0);
                break;
            case Refreshing:
                mTitleText.setText(mTextRefreshing);
                mArrowView.setVisibility(GONE);
                break;
        }
    }
}
