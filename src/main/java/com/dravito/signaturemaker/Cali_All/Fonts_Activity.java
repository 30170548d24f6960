/*
 * Lets the user type text, pick a font from a grid and a colour from an RGB dialog, and previews
 * both on the EditText as they change. The fields font_pos and myColor carry the latest choices
 * from the grid and dialog listeners to the tick handler. That handler packs them with the text
 * into the result and finishes. Back finishes without setting any result.
 */
package com.dravito.signaturemaker.Cali_All;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravito.signaturemaker.Adapters.Font_Adapter;
import com.dravito.signaturemaker.Color_Pickers.ColorPickerDialog;
import com.dravito.signaturemaker.Constants.Constants_Data;
import com.dravito.signaturemaker.R;

/**
 * Text, font and colour for a Calligraphy text sticker. The tick returns them as the extras
 * txt_data, font_pos and mycolor, numbers as Strings, since Calligraphy parses them.
 */
public class Fonts_Activity extends AppCompatActivity {
    EditText ed;
    GridView fonts_grid;
    ImageView c_picker, tick_btn, back_btn;
    ColorPickerDialog colorPickerDialog;
    /**
     * Defaults for a tick pressed before any choice. That gives font index 0 and opaque black,
     * which travels as "-16777216" because Color.BLACK, 0xff000000, is negative as a signed int.
     */
    int font_pos = 0;
    int myColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts__job);
        ed = findViewById(R.id.ed);
        fonts_grid = findViewById(R.id.fonts_grid);
        c_picker = findViewById(R.id.c_picker);
        tick_btn = findViewById(R.id.tick_btn);
        back_btn = findViewById(R.id.back_btn);

        fonts_grid.setAdapter(new Font_Adapter(this, Constants_Data.allFonts));
        // The chosen font and colour are shown on the typed text.
        fonts_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                font_pos = position;
                // Position 1 loads allfonti/DejaVuSans-Bold.ttf, so each name in allFonts must
                // match an asset file with ".ttf" added.
                ed.setTypeface(Typeface.createFromAsset(getAssets(), "allfonti/" + Constants_Data.allFonts[position] + ".ttf"));
            }
        });
        // The dialog is built once and reused, so reopening it keeps the sliders where they were
        // last left. Its starting colour is the black already in myColor.
        colorPickerDialog = new ColorPickerDialog(this, myColor, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                myColor = color;
                ed.setTextColor(myColor);
            }
        });
        c_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPickerDialog.show();
            }
        });
        tick_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // An empty field is sent as an empty string, so the receiver has to cope with
                // blank text.
                data.putExtra("txt_data", ed.getText().toString());
                data.putExtra("font_pos", String.valueOf(font_pos));
                // The colour goes out as a signed decimal string, e.g. 0xff112233 becomes
                // "-15654349".
                data.putExtra("mycolor", String.valueOf(myColor));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
