/*
 * Draws only three rows, each twice the text height, around a selection kept within the data;
 * setData and setSelectedItemPosition redraw without calling the listener, which only a finger
 * lift reaches through moveBy.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside wheel picker library, which no registry here serves: a plain View that
 * shows the selected item between its neighbours. A tap above or below the middle moves the
 * selection one step, a drag moves it one step per row dragged, and the listener hears of each
 * move the user makes.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List data = new ArrayList();
    private int position;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private float downY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2;
    }

    public void setData(List data) {
        this.data = data;
        setSelectedItemPosition(position);
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setSelectedItemPosition(int position) {
        this.position = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, middle - itemHeight / 2, getWidth(), middle + itemHeight / 2, paint);
        for (int offset = -1; offset <= 1; offset++) {
            int index = position + offset;
            if (index >= 0 && index < data.size()) {
                paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
                float baseline = middle + offset * itemHeight - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, baseline, paint);
            }
        }
    }

    /**
     * The selection jumps once when the finger lifts, with nothing scrolling or flinging, unlike
     * the library, whose wheel follows the finger as it drags.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dragged = event.getY() - downY;
            int steps;
            if (Math.abs(dragged) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                steps = event.getY() < getHeight() / 2f ? -1 : 1;
            } else {
                steps = -Math.round(dragged / itemHeight);
            }
            moveBy(steps);
            performClick();
        }
        return true;
    }

    private void moveBy(int steps) {
        int old = position;
        setSelectedItemPosition(position + steps);
        if (position != old && listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }
}
