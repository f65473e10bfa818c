// Stand-in for AigeStudio's WheelPicker: a vertical wheel that shows a list of items with the
// selected one centred. Dragging or flinging moves the wheel; when it settles on another item,
// or setSelectedItemPosition picks another one, the OnItemSelectedListener is told.
package com.aigestudio.wheelpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Visible count and text colours are fixed here, while the library's picker lets them be set
     * from XML attributes and setters.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int COLOR_ITEM = 0xFF888888;
    private static final int COLOR_SELECTED = 0xFF222222;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private List data = new ArrayList();
    private int selected;
    /** Scroll position in pixels: selected * itemHeight when the wheel is at rest. */
    private float offset;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View, so no wheel attribute from a layout takes effect, unlike the
     * library's picker, which reads its styled attributes.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        itemHeight = Math.round(paint.getTextSize() * 2);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** Shows the given items. The selected position is kept, or moved to the last item if the list is shorter. */
    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        stopSettling();
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        offset = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        stopSettling();
        int target = Math.max(0, Math.min(position, data.size() - 1));
        offset = target * itemHeight;
        invalidate();
        select(target);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (position == selected) {
            return;
        }
        selected = position;
        if (listener != null && position < data.size()) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }

    private int maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        float baselineShift = (paint.descent() + paint.ascent()) / 2f;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        for (int i = 0; i < data.size(); i++) {
            float dy = i * itemHeight - offset;
            if (Math.abs(dy) > contentHeight / 2f + itemHeight) {
                continue;
            }
            paint.setColor(Math.abs(dy) < itemHeight / 2f ? COLOR_SELECTED : COLOR_ITEM);
            canvas.drawText(String.valueOf(data.get(i)), centerX, centerY + dy - baselineShift, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(maxOffset(), offset + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                float target = offset;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, Math.round(offset), 0, Math.round(-velocity), 0, 0, 0, maxOffset());
                    target = scroller.getFinalY();
                    scroller.abortAnimation();
                }
                settleAt(Math.round(target / itemHeight));
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleAt(Math.round(offset / itemHeight));
                releaseTracker();
                break;
        }
        return true;
    }

    /** Moves the wheel to the item at position (animated), then reports it if it changed. */
    private void settleAt(int position) {
        final int target = Math.max(0, Math.min(position, data.size() - 1));
        float distance = Math.abs(target * itemHeight - offset);
        if (distance < 1) {
            offset = target * itemHeight;
            invalidate();
            select(target);
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(offset, target * itemHeight);
        settleAnimator.setDuration(Math.min(600, 100 + (long) (distance / itemHeight * 60)));
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    offset = target * itemHeight;
                    invalidate();
                    select(target);
                }
            }
        });
        settleAnimator.start();
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
