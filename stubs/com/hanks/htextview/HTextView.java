// Stand-in for hanks' HTextView (old single-artifact API): a TextView whose animateText sets the
// new text and, for SCALE, lets it grow in.
package com.hanks.htextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {

    private HTextViewType animateType = HTextViewType.SCALE;

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimateType(HTextViewType type) {
        this.animateType = type;
    }

    public void animateText(CharSequence text) {
        setText(text);
        if (animateType == HTextViewType.SCALE) {
            animate().cancel();
            setScaleX(0.6f);
            setScaleY(0.6f);
            setAlpha(0f);
            animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300).start();
        }
    }
}
