// Stand-in for a sticker library that no registry serves: a small working replacement with only
// the members that the app calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text, over a drawable where it has one. Its bounds are the drawable's size, else the text's at
 * the largest text size; resizeText fits the text into them.
 */
public class TextSticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Drawable drawable;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private float minTextSize, maxTextSize;
    private StaticLayout layout;
    int width, height;
    float x, y;

    public TextSticker(Context context) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        minTextSize = 6 * scaledDensity;
        maxTextSize = 32 * scaledDensity;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
    }

    public void setMaxTextSize(float size) {
        maxTextSize = size;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Takes the largest text size, from max down to min, at which the text fits the bounds. */
    public void resizeText() {
        if (drawable != null) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        } else {
            paint.setTextSize(maxTextSize);
            width = 1;
            for (String line : text.split("\n")) {
                width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
            }
        }
        float size = maxTextSize;
        layout = layoutAt(size);
        if (drawable == null) {
            height = layout.getHeight();
        }
        while (size - 1 >= minTextSize && layout.getHeight() > height) {
            size--;
            layout = layoutAt(size);
        }
    }

    private StaticLayout layoutAt(float size) {
        paint.setTextSize(size);
        return new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    boolean contains(float px, float py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        if (layout != null) {
            canvas.translate(0, (height - layout.getHeight()) / 2f);
            layout.draw(canvas);
        }
        canvas.restore();
    }
}
