/*
 * Builds the dialog's view in code: a colour swatch above three sliders from 0 to 255, seeded with
 * the initial colour's red, green and blue. Every slider change recomputes the colour from all
 * three sliders and repaints the swatch. OK reads the same value and passes it to the listener.
 */
package com.dravito.signaturemaker.Color_Pickers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Opens on the initial colour; red, green and blue sliders choose any colour, shown in a swatch
 * above them. OK hands the colour to the listener, Cancel hands on nothing.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final SeekBar[] bars = new SeekBar[3];
    private final View swatch;

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        swatch.setBackgroundColor(initialColor);
        // The swatch fills the width and is 120 pixels tall.
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // Only the three colour channels are read, so the initial colour's alpha is dropped.
        // getColor always builds an opaque colour.
        int[] start = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            // Each slider is tinted with the channel it sets.
            bars[i].setProgressTintList(ColorStateList.valueOf(0xff000000 | 0xff << (16 - 8 * i)));
            // The listener is attached only after setProgress, so seeding the sliders does not
            // call getColor while the later entries of bars are still null.
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    swatch.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bars[i]);
        }
        setView(layout);
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(getColor());
            }
        });
        // With a null listener, Cancel only dismisses the dialog and the listener is never called.
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
    }

    /**
     * Packs the current slider positions into one colour, e.g. 17, 34 and 51 give 0xff112233.
     */
    private int getColor() {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }
}
