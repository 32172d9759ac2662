package com.m3839.sdk.common.widget.richtext;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Makes each line of the text it covers the given number of px high.
 */
public class LineSpaceSpan implements LineHeightSpan {
    private final int height;

    public LineSpaceSpan(int height) {
        this.height = height;
    }

    /**
     * ascent is negative, so each line spans exactly height px. Example: descent 5, height 40
     * gives ascent -35.
     */
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        fm.ascent = fm.descent - height;
        // top and bottom follow ascent and descent so no extra space is added above or below.
        fm.top = fm.ascent;
        fm.bottom = fm.descent;
    }
}
