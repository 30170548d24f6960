/*
 * Shows every background from Constants_Data.bk_images in a grid and finishes with RESULT_OK and
 * the tapped index. The back button finishes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.dravito.signaturemaker.Cali_All;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravito.signaturemaker.Adapters.Bg_Grid_Adapter;
import com.dravito.signaturemaker.Constants.Constants_Data;
import com.dravito.signaturemaker.R;

/**
 * Grid of the background designs; a tap returns its index as the String extra bg_image_pos.
 */
public class Bgz extends AppCompatActivity {
    GridView bg_grid_view;
    ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgz);
        bg_grid_view = findViewById(R.id.bg_grid_view);
        back_btn = findViewById(R.id.back_btn);

        // The third argument is 1 here, while Zymbolx passes 2 to 7 for its symbol pages.
        bg_grid_view.setAdapter(new Bg_Grid_Adapter(this, Constants_Data.bk_images, 1));
        bg_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Position 2, the third design, is sent as "2". The index follows the order of
                // bk_images, so reordering that array changes which picture each returned index
                // means.
                data.putExtra("bg_image_pos", String.valueOf(position));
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
