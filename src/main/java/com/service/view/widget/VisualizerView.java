package com.service.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the loudness of the latest voice buffer as a horizontal bar centred in the view. The
 * buffer is 16-bit little-endian PCM; silence draws nothing and loud speech fills the width.
 */
public class VisualizerView extends View {

    /** Speech rarely goes past a quarter of full scale, so the level is scaled up by this. */
    private static final float GAIN = 4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    /** 0 to 1. */
    private volatile float level;

    public VisualizerView(Context context) {
        super(context);
        init();
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(0xFF20C67A);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Takes a new audio buffer; may be called from any thread.
     */
    public void receive(byte[] data) {
        level = levelOf(data);
        postInvalidate();
    }

    /** Root mean square of the samples as a fraction of full scale, times GAIN, capped at 1. */
    private static float levelOf(byte[] data) {
        if (data == null || data.length < 2) {
            return 0f;
        }
        int samples = data.length / 2;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / samples) / 32768.0;
        return (float) Math.min(1.0, rms * GAIN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float current = level;
        if (current <= 0f) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float barWidth = width * current;
        float barHeight = Math.max(4f, getHeight() / 8f);
        float left = getPaddingLeft() + (width - barWidth) / 2f;
        float top = (getHeight() - barHeight) / 2f;
        float radius = barHeight / 2f;
        bar.set(left, top, left + barWidth, top + barHeight);
        canvas.drawRoundRect(bar, radius, radius, paint);
    }
}
