/*
 * A text view that changes its color, size and typeface according to its selected state. The
 * constructor reads both the unselected and the selected look from styled attributes and falls
 * back to defaults where none are given. onDraw reapplies the look for the current state every
 * time it runs.
 */
package cn.pelrelor.crm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import cn.pelrelor.crm.R;

public class SizeColorTextView extends AppCompatTextView {

    /**
     * Given in sp and turned into pixels in the constructor.
     */
    private static final int TAB_VIEW_TEXT_SIZE_SP = 16;//默认字号
    private float defaultTextSize;//默认字体大小
    private int defaultTextColor;//默认字号颜色
    private float selectTextSize;//选中字体大小
    private int selectTextColor;//选中字号颜色
    private boolean isBold;//是否加粗

    public SizeColorTextView(Context context) {
        this(context, null);
    }

    public SizeColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizeColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes the styled values below fall back to their defaults.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Both default sizes are the same 16 sp. Without attributes, selection therefore changes
        // only the color and the weight, and a density of 2 gives 32 px in both states.
        float df_default = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP, dm);
        float df_select = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP, dm);

        int dc_default = getResources().getColor(R.color.common_color_light);
        int dc_select = getResources().getColor(R.color.common_theme);

        // With null attrs and a defStyleAttr of 0, every getter below returns its fallback.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.sct_SizeColorTextView, defStyleAttr, 0);

        float defaultTextSize = a.getDimension(R.styleable.sct_SizeColorTextView_sct_text_size, df_default);
        float selectTextSize = a.getDimension(R.styleable.sct_SizeColorTextView_sct_select_text_size, df_select);
        int defaultTextColor = a.getColor(R.styleable.sct_SizeColorTextView_sct_text_color, dc_default);
        int selectTextColor = a.getColor(R.styleable.sct_SizeColorTextView_sct_select_text_color, dc_select);
        // Bold is the default, so a selected view is bold unless the attribute turns it off.
        boolean isBold = a.getBoolean(R.styleable.sct_SizeColorTextView_sct_text_bold, true);

        // The TypedArray must be recycled once all values have been read.
        a.recycle();

        this.defaultTextSize = defaultTextSize;
        this.selectTextSize = selectTextSize;
        this.defaultTextColor = defaultTextColor;
        this.selectTextColor = selectTextColor;
        this.isBold = isBold;

    }

    /**
     * Applies the selected or the unselected look according to isSelected().
     */
    private void initSize() {
        if (isSelected()) {
            setTextColor(selectTextColor);
            // getDimension already returns pixels, so the size is set in px to avoid scaling it a
            // second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
            if (isBold)
                setTypeface(Typeface.DEFAULT, Typeface.BOLD);//设置字体
            else
                setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);//设置字体
        } else {
            setTextColor(defaultTextColor);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            // An unselected view is always normal weight, whatever isBold says.
            setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);//设置字体
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The look is applied after the superclass draws, so a new state shows up when the view
        // next draws or lays out.
        super.onDraw(canvas);
        initSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only calls the superclass and adds no behavior of its own.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
