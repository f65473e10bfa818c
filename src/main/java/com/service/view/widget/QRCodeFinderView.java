/*
 * Customises the barcode scanner's viewfinder: both constructors apply the same styling, with an
 * accent-coloured border and laser, and a square frame.
 */
package com.service.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.base.support.utils.AtScreen;
import com.nuosheng.courier.R;

import me.dm7.barcodescanner.core.ViewFinderView;

public class QRCodeFinderView extends ViewFinderView {

    public QRCodeFinderView(Context context) {
        super(context);
        initView(context);
    }

    public QRCodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Sizes go through AtScreen.dp2px, so the 2 dp stroke and the 16 dp corner lines keep their
     * physical size across screen densities.
     */
    private void initView(Context context) {
        this.setBorderColor(ContextCompat.getColor(context, R.color.accent));
        this.setLaserColor(ContextCompat.getColor(context, R.color.accent));
        this.setBorderStrokeWidth(AtScreen.dp2px(2.0f));
        this.setBorderLineLength(AtScreen.dp2px(16.0f));
        this.setSquareViewFinder(true);
    }
}
