// Stand-in for gjiazhe's WaveSideBar: a vertical strip of index letters; touching or dragging
// over a letter reports it to the OnSelectIndexItemListener (without the wave effect).
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Text size and colours are fixed here, and the AttributeSet only reaches View, while the library
 * reads attributes such as sidebar_text_color, sidebar_text_size and sidebar_position from XML.
 */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private static final int COLOR_TEXT = 0xFF969696;
    private static final int COLOR_SELECTED = 0xFF333333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private String[] indexItems = new String[0];
    private int selected = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 1.5f;
    }

    public void setIndexItems(String... indexItems) {
        this.indexItems = indexItems == null ? new String[0] : indexItems;
        selected = -1;
        requestLayout();
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : indexItems) {
            textWidth = Math.max(textWidth, paint.measureText(item));
        }
        int width = Math.round(textWidth + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(itemHeight * indexItems.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The letters are centred vertically as one block of itemHeight rows. */
    private float blockTop() {
        float content = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (content - itemHeight * indexItems.length) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = blockTop();
        float baselineShift = (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < indexItems.length; i++) {
            paint.setColor(i == selected ? COLOR_SELECTED : COLOR_TEXT);
            canvas.drawText(indexItems[i], centerX, top + itemHeight * (i + 0.5f) - baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            int index = (int) Math.floor((event.getY() - blockTop()) / itemHeight);
            index = Math.max(0, Math.min(indexItems.length - 1, index));
            if (index != selected) {
                selected = index;
                invalidate();
                if (listener != null) {
                    listener.onSelectIndexItem(indexItems[index]);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
