/*
 * Applies a LineSpaceSpan, built from the view's text size, over the whole of a given text and
 * shows the result; the standard constructors only pass through to TextView.
 */
package com.m3839.sdk.common.widget.richtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 * @Description: 支持行距添加的自定义TextView
 */
@SuppressLint("AppCompatCustomView")
public class LineSpaceExtraTextView extends TextView {

    public LineSpaceExtraTextView(Context context) {
        super(context);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null text returns early and leaves the current text unchanged.
     */
    public void setCustomText(CharSequence text) {
        if (text == null) {
            return;
        }
        // Each line is the text size high, in px truncated to an int.
        LineSpaceSpan lineHeightSpan = new LineSpaceSpan((int) getTextSize());
        SpannableStringBuilder spannable;
        if (text instanceof SpannableStringBuilder) {
            // The caller's builder is modified in place, so each call on the same builder adds
            // another span to it.
            spannable = (SpannableStringBuilder) text;
            spannable.setSpan(lineHeightSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Other CharSequences, including other Spanned types, are copied into a new builder
            // that keeps their existing spans.
            spannable = new SpannableStringBuilder(text);
            // Exclusive bounds mean text inserted later at either end falls outside the span.
            spannable.setSpan(lineHeightSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }
}
