/*
 * Stand-in for the third-party picker cn.carbswang.android.numberpickerview, which no registry
 * here serves. Written from this app's calls: a View that shows the displayed values around the
 * current one, lets the user step the selection within min..max by a drag or a tap above or
 * below the middle, and tells the listener of each change the user makes.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] mDisplayedValues = new String[0];
    private int mMinValue = 0;
    private int mMaxValue = 0;
    private int mValue = 0;
    private boolean mWrapSelectorWheel = true;
    private OnValueChangeListener mOnValueChangeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownY;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues == null ? new String[0] : displayedValues;
        invalidate();
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        mValue = Math.max(mValue, minValue);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        mValue = Math.min(mValue, maxValue);
        invalidate();
    }

    public void setValue(int value) {
        mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        mWrapSelectorWheel = wrapSelectorWheel;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }

    private String text(int value) {
        int index = value - mMinValue;
        return index >= 0 && index < mDisplayedValues.length ? mDisplayedValues[index] : String.valueOf(value);
    }

    /** One row's height: the picker shows three rows, the current one in the middle. */
    private float rowHeight() {
        return Math.max(1, getHeight() / 3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float baseline = row / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = -1; i <= 1; i++) {
            int value = mValue + i;
            if (value < mMinValue || value > mMaxValue) {
                continue;
            }
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text(value), getWidth() / 2f, row * (i + 1) + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                int steps;
                if (Math.abs(dy) >= rowHeight() / 2) {
                    // Dragging up brings the following values into the middle.
                    steps = -Math.round(dy / rowHeight());
                } else if (event.getY() < rowHeight()) {
                    steps = -1;
                } else if (event.getY() > 2 * rowHeight()) {
                    steps = 1;
                } else {
                    steps = 0;
                }
                step(steps);
                performClick();
                return true;
            default:
                return true;
        }
    }

    private void step(int steps) {
        if (steps == 0 || mMaxValue < mMinValue) {
            return;
        }
        int count = mMaxValue - mMinValue + 1;
        int newValue = mValue + steps;
        if (mWrapSelectorWheel) {
            newValue = mMinValue + ((newValue - mMinValue) % count + count) % count;
        } else {
            newValue = Math.max(mMinValue, Math.min(mMaxValue, newValue));
        }
        if (newValue == mValue) {
            return;
        }
        int oldValue = mValue;
        mValue = newValue;
        invalidate();
        if (mOnValueChangeListener != null) {
            mOnValueChangeListener.onValueChange(this, oldValue, newValue);
        }
    }
}
