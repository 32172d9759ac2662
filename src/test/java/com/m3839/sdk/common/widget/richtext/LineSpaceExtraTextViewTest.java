/*
 * Checks that setCustomText adds one LineSpaceSpan so each laid-out line is as high as the text
 * size, and that a null text leaves the shown text unchanged.
 */
package com.m3839.sdk.common.widget.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineSpaceExtraTextViewTest {
    @Test
    public void eachLineIsTheTextSizeHigh() {
        LineSpaceExtraTextView view = new LineSpaceExtraTextView(RuntimeEnvironment.getApplication());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.5F);
        SpannableStringBuilder text = new SpannableStringBuilder("一\n二\n三");
        view.setCustomText(text);
        assertEquals(1, text.getSpans(0, text.length(), LineSpaceSpan.class).length);

        // An exact width of 400 and no height limit build the layout, so the three lines come only
        // from the newlines.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        Layout layout = view.getLayout();
        assertEquals(3, layout.getLineCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(42, layout.getLineBottom(i) - layout.getLineTop(i));
        }

        CharSequence shown = view.getText();
        view.setCustomText(null);
        assertSame(shown, view.getText());
    }
}
