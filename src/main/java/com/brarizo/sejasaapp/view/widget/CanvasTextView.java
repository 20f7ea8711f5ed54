package com.brarizo.sejasaapp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

/**
 * Text view that shows a comma-separated list of names as chips. setText takes the list, setChips
 * turns its current text into one chip per name, and getTextWithFormattedComma gives the names back
 * joined by commas.
 */
public class CanvasTextView extends AppCompatTextView {
    private static final int CHIP_BACKGROUND_COLOR = 0xFFE0E0E0;

    public CanvasTextView(Context context) {
        super(context);
    }

    public CanvasTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Splits the current text on commas and shows each non-empty, trimmed name as a chip. Chips
     * are separated by a space, so the lines wrap between chips.
     */
    public void setChips() {
        String[] names = getText().toString().split(",");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        float density = getResources().getDisplayMetrics().density;

        for (String name : names) {
            String chipName = name.trim();
            if (chipName.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(" ");
            }
            int start = builder.length();
            builder.append(chipName);
            builder.setSpan(new ChipSpan(density), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(builder);
    }

    /**
     * Returns the chip names joined by commas, without spaces around them. Before setChips has run
     * the text is returned as it is.
     */
    public String getTextWithFormattedComma() {
        CharSequence text = getText();
        if (!(text instanceof Spanned)) {
            return text.toString();
        }

        Spanned spanned = (Spanned) text;
        ChipSpan[] chips = spanned.getSpans(0, spanned.length(), ChipSpan.class);
        if (chips.length == 0) {
            return text.toString();
        }
        Arrays.sort(chips, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));

        StringBuilder result = new StringBuilder();
        for (ChipSpan chip : chips) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(spanned.subSequence(spanned.getSpanStart(chip), spanned.getSpanEnd(chip)));
        }
        return result.toString();
    }

    /**
     * Draws its text on a rounded grey background, in the view's text colour.
     */
    private static class ChipSpan extends ReplacementSpan {
        private final float padding;
        private final float radius;

        ChipSpan(float density) {
            padding = 8 * density;
            radius = 12 * density;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paint.measureText(text, start, end) + 2 * padding);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int textColor = paint.getColor();
            RectF background = new RectF(x, top, x + paint.measureText(text, start, end) + 2 * padding, bottom);

            paint.setColor(CHIP_BACKGROUND_COLOR);
            canvas.drawRoundRect(background, radius, radius, paint);

            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + padding, y, paint);
        }
    }
}
