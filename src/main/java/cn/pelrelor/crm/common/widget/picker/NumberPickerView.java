package cn.pelrelor.crm.common.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A small wheel picker over displayed string values. It shows the picked value in the middle row
 * with its neighbours above and below. Dragging moves the wheel and, on release, it settles on the
 * nearest value; tapping a neighbour row picks that row. A change made by the user is reported to
 * the OnValueChangeListener; setValue and the other setters report nothing.
 * The value is minValue + index into the displayed values, and maxValue - minValue + 1 must not
 * exceed their number.
 */
public class NumberPickerView extends View {

    /**
     * Rows shown: the picked one and one on each side.
     */
    private static final int SHOW_COUNT = 3;
    /**
     * Row height before layout and for the wrap height: 48dp × 3 rows = 144dp plus padding.
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 48;

    private String[] displayedValues = new String[0];
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private OnValueChangeListener onValueChangeListener;

    private final Paint pickedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    /**
     * Current drag distance in px; positive when the wheel is pulled down (towards smaller values).
     */
    private float dragOffset;
    private float downY;
    private boolean dragging;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pickedPaint.setColor(Color.parseColor("#333333"));
        pickedPaint.setTextSize(sp(16));
        pickedPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.parseColor("#999999"));
        normalPaint.setTextSize(sp(14));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    /**
     * Sets the values; the range is narrowed if it no longer fits and the value clamped into it.
     */
    public void setDisplayedValues(String[] newDisplayedValues) {
        if (newDisplayedValues == null) {
            throw new IllegalArgumentException("newDisplayedValues should not be null.");
        }
        displayedValues = newDisplayedValues;
        // Keeps minValue and moves maxValue: min 0 and max 9 with 5 new values gives max 4. An
        // empty array leaves max equal to min.
        if (maxValue - minValue + 1 > displayedValues.length) {
            maxValue = minValue + Math.max(displayedValues.length - 1, 0);
        }
        // Clamped silently; the listener is not told.
        value = clamp(value);
        invalidate();
    }

    /**
     * Sets the values with the range 0..length-1 and picks pickedIndex.
     */
    public void setDisplayedValuesAndPickedIndex(String[] newDisplayedValues, int pickedIndex, boolean needRefresh) {
        if (newDisplayedValues == null) {
            throw new IllegalArgumentException("newDisplayedValues should not be null.");
        }
        if (pickedIndex < 0) {
            throw new IllegalArgumentException("pickedIndex should not be negative, now pickedIndex is " + pickedIndex);
        }
        displayedValues = newDisplayedValues;
        minValue = 0;
        maxValue = Math.max(displayedValues.length - 1, 0);
        // An index past the end picks the last value.
        value = clamp(pickedIndex);
        // Drops any drag in progress, so the new values are not drawn shifted.
        dragOffset = 0;
        // False leaves the redraw to the caller.
        if (needRefresh) {
            invalidate();
        }
    }

    public void setMinValue(int minValue) {
        // Checked with the new minValue against the current maxValue.
        if (maxValue - minValue + 1 > displayedValues.length) {
            throw new IllegalArgumentException("(maxValue - minValue + 1) should not be greater than mDisplayedValues.length");
        }
        this.minValue = minValue;
        value = clamp(value);
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        if (maxValue - minValue + 1 > displayedValues.length) {
            throw new IllegalArgumentException("(maxValue - minValue + 1) should not be greater than mDisplayedValues.length");
        }
        this.maxValue = maxValue;
        value = clamp(value);
        invalidate();
    }

    public void setValue(int value) {
        // Unlike the range setters, an out-of-range value throws instead of being clamped.
        if (value < minValue || value > maxValue) {
            throw new IllegalArgumentException("should not set a value out of [minValue, maxValue], value=" + value);
        }
        this.value = value;
        dragOffset = 0;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height wraps to three rows unless the parent fixes or limits it; width takes the space
        // the parent offers.
        int desiredHeight = (int) (dp(DEFAULT_ITEM_HEIGHT_DP) * SHOW_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (displayedValues.length == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        // Middle of the middle row, where the picked value sits.
        float centerY = getPaddingTop() + itemHeight * SHOW_COUNT / 2f;
        int index = value - minValue;
        // Draws one extra row on each side so rows slide in while dragging.
        int reach = SHOW_COUNT / 2 + 1;
        for (int i = index - reach; i <= index + reach; i++) {
            // Rows outside the range are skipped, so the first and last values have a blank
            // neighbour.
            if (i < 0 || i > maxValue - minValue) {
                continue;
            }
            float rowCenter = centerY + (i - index) * itemHeight + dragOffset;
            // The highlight goes to whichever row is within half a row of the centre, so it moves
            // during a drag.
            boolean picked = Math.abs(rowCenter - centerY) < itemHeight / 2f;
            Paint paint = picked ? pickedPaint : normalPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Centres the text on the row: ascent -15 and descent 4 give a baseline 5.5px below
            // the row centre.
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(displayedValues[i], centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || displayedValues.length == 0) {
            // Left unconsumed, so the touches reach the views beneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Movement within touchSlop stays a tap.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The wheel cannot be pulled past the first or last value.
                    float itemHeight = itemHeight();
                    int index = value - minValue;
                    // Example: index 2 with 48px rows allows at most 96px down.
                    float maxDown = index * itemHeight;
                    float maxUp = (maxValue - minValue - index) * itemHeight;
                    dragOffset = Math.max(-maxUp, Math.min(maxDown, dy));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    // Pulling down shows smaller values: +70px with 48px rows rounds to one row,
                    // giving value - 1.
                    target = value - Math.round(dragOffset / itemHeight());
                } else {
                    // A tap picks the row under the finger.
                    float centerY = getPaddingTop() + itemHeight() * SHOW_COUNT / 2f;
                    // A tap one row below the centre gives value + 1; a tap on the middle row
                    // changes nothing.
                    target = value + Math.round((event.getY() - centerY) / itemHeight());
                }
                dragOffset = 0;
                dragging = false;
                // A target out of range lands on the first or last value.
                pick(clamp(target));
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back and picks nothing.
                dragOffset = 0;
                dragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pick(int newValue) {
        int oldValue = value;
        value = newValue;
        invalidate();
        // Reports only a real change, and only after the new value is stored.
        if (oldValue != newValue && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldValue, newValue);
        }
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private float itemHeight() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height is 0, so the default row height keeps the touch maths from
        // dividing by zero.
        return contentHeight > 0 ? contentHeight / (float) SHOW_COUNT : dp(DEFAULT_ITEM_HEIGHT_DP);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
