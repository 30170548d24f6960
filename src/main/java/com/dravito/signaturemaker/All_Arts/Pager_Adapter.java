/*
 * Pages through full-size images decoded from file paths, one page per path. instantiateItem
 * inflates a page, decodes its file into the ImageView, adds the page to the container and returns
 * the page view as its key. destroyItem removes that same view. The layout root must be a
 * RelativeLayout, because both isViewFromObject and destroyItem cast the key to it.
 */
package com.dravito.signaturemaker.All_Arts;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.dravito.signaturemaker.R;

import java.util.ArrayList;

class Pager_Adapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> paths;

    public Pager_Adapter(Context context, ArrayList<String> paths) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so an identity check is enough.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Not attached here, because addView below adds it to the container once.
        View itemView = inflater.inflate(R.layout.view_item_image, container,
                false);

        ImageView my_image = itemView.findViewById(R.id.my_image);

        // Decodes at full resolution on the main thread; a file that cannot be decoded gives null
        // and an empty page.
        my_image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
