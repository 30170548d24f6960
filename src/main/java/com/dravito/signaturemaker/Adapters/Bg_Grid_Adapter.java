/*
 * Fills a grid with images decoded from the app's assets, one cell per name in the array passed
 * in. getView reuses a recycled cell through the ViewHolder stored in its tag, then calls
 * getBitmapFromAssets, which joins a folder chosen by the constructor's ident with the item's
 * name. When opening or reading fails, the error is printed and setImageBitmap is skipped, so the
 * cell keeps whatever picture it already showed.
 */
package com.dravito.signaturemaker.Adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravito.signaturemaker.R;

import java.io.IOException;
import java.io.InputStream;

public class Bg_Grid_Adapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context context;
    String[] my_bgs;
    Typeface tf;
    /**
     * Shared by every call: holds the stream opened by the latest getBitmapFromAssets call.
     */
    InputStream istr;
    /**
     * Fixed at construction; values 1 to 7 each map to one asset folder below.
     */
    int s_ident = 0;

    public Bg_Grid_Adapter(Context context, String[] bgs, int ident) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        my_bgs = bgs;
        s_ident = ident;
    }

    public int getCount() {
        return my_bgs.length;
    }

    public Object getItem(int position) {
        // Returns the position itself, not the background name.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when no recycled view is offered; its ViewHolder is kept in
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_bg, null);
            holder.imageView = convertView.findViewById(R.id.bg_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position indexes straight into the name array, so getCount and this lookup stay in
        // step.
        String bgName = my_bgs[position];

        try {
            Bitmap bmp = getBitmapFromAssets(bgName);
            holder.imageView.setImageBitmap(bmp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }

    // s_ident selects the asset folder the images are read from
    public Bitmap getBitmapFromAssets(String bgName) throws IOException {
        AssetManager am = context.getAssets();

        // Bgz passes 1 and Zymbolx 2 to 7; each stream is closed once decoded.
        if(s_ident==1)
        {
             istr = am.open("bkgs/" + bgName);
        }else if(s_ident==2)
        {
             istr = am.open("zymbolx/hertz/" + bgName);
        }else if(s_ident==3)
        {
             istr = am.open("zymbolx/famous_ppl/" + bgName);
        }else if(s_ident==4)
        {
             istr = am.open("zymbolx/xtra/" + bgName);
        }else if(s_ident==5)
        {
             istr = am.open("zymbolx/cauple/" + bgName);
        }else if(s_ident==6)
        {
             istr = am.open("zymbolx/strauk/" + bgName);
        }else if(s_ident==7)
        {
             istr = am.open("zymbolx/feaders/" + bgName);
        }


        // BitmapFactory returns null when the bytes cannot be decoded, and setImageBitmap then
        // clears the cell.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }
}
