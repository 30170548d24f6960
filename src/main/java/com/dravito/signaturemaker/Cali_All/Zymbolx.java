/*
 * Builds a ViewPager whose pages are created on demand, each a three-column grid of one symbol
 * category from Constants_Data. The pager adapter maps a page index to its category array. Each
 * grid's click listener captures that index and reports three values as Strings before finishing:
 * the category ident, the tapped symbol's index and the category's size. Back finishes with no
 * result.
 */
package com.dravito.signaturemaker.Cali_All;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravito.signaturemaker.Adapters.Bg_Grid_Adapter;
import com.dravito.signaturemaker.Constants.Constants_Data;
import com.dravito.signaturemaker.R;

/**
 * One page of symbols per category. A tap returns the category's ident (2 to 7, as
 * Calligraphy.get_arr numbers them), the symbol's index and the category's size, as Strings.
 */
public class Zymbolx extends AppCompatActivity {
    /**
     * Tab titles, parallel to the arrays built in onCreate. Both must keep the same length and
     * order, because getPageTitle indexes this array with a pager position.
     */
    static final String[] titles = {"Hearts", "Famous People", "Extra", "Couples", "Strokes", "Feathers"};
    ViewPager viewPager;
    ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zymbolx);
        viewPager = findViewById(R.id.viewpager);
        back_btn = findViewById(R.id.back_btn);
        // In ident order: page i shows ident i + 2.
        final String[][] arrays = {Constants_Data.heart_images, Constants_Data.ppl_images,
                Constants_Data.xtra_images, Constants_Data.cauple_images,
                Constants_Data.stoke_images, Constants_Data.feaders_images};

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from the arrays, not from titles, so a seventh array
                // without a seventh title would fail in getPageTitle.
                return arrays.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the grid itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new grid is built each time the pager asks for a page. destroyItem takes it
                // out of the container again once the pager drops that page.
                GridView grid = new GridView(Zymbolx.this);
                grid.setNumColumns(3);
                grid.setAdapter(new Bg_Grid_Adapter(Zymbolx.this, arrays[position], position + 2));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        Intent data = new Intent();
                        // Example: on the Couples page, position 3, tapping the second symbol
                        // returns sym_iden "5", sym_number "1" and array_count "2".
                        data.putExtra("sym_iden", String.valueOf(position + 2));
                        data.putExtra("sym_number", String.valueOf(i));
                        data.putExtra("array_count", String.valueOf(arrays[position].length));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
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
