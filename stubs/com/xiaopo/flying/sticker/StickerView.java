// Stand-in for a sticker library that no registry serves: a small working replacement with only
// the members that the app calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Draws its stickers over its children; while unlocked, a finger drags the sticker under it. */
public class StickerView extends FrameLayout {
    private final List<TextSticker> stickers = new ArrayList<>();
    private boolean locked;
    private TextSticker dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The new sticker goes in the middle, on top of the others. */
    public void addSticker(TextSticker sticker) {
        sticker.x = (getWidth() - sticker.width) / 2f;
        sticker.y = (getHeight() - sticker.height) / 2f;
        stickers.add(sticker);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (TextSticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    /** A touch that finds no sticker is left to the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        dragged = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.x += event.getX() - lastX;
                    dragged.y += event.getY() - lastY;
                    invalidate();
                }
                break;
            default:
                boolean handled = dragged != null;
                dragged = null;
                return handled;
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragged != null;
    }
}
