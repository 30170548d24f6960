/*
 * Fills a grid with one preview cell per font name, each showing the word "Text" in black in that
 * font. getView recycles cells through a ViewHolder tag. On every bind it loads the typeface from
 * assets under allfonti by appending ".ttf", so the names are passed in without an extension.
 */
package com.dravito.signaturemaker.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravito.signaturemaker.R;

public class Font_Adapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context context;
    String[] my_fonts;
    Typeface tf;

    public Font_Adapter(Context context, String[] fonts) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        my_fonts = fonts;
    }

    public int getCount() {
        return my_fonts.length;
    }

    /**
     * Returns the position, not the font name.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.grid_item, null);
            holder.textView = convertView.findViewById(R.id.sig_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String fontName = my_fonts[position];
        // Loaded afresh on every bind, with no cache; tf only keeps the latest one.
        tf = Typeface.createFromAsset(context.getAssets(), "allfonti/"+fontName+".ttf");
        holder.textView.setTypeface(tf);
        // Colour and text are set on every bind, so a recycled cell never keeps an earlier
        // setting.
        holder.textView.setTextColor(Color.BLACK);
        holder.textView.setText("Text");
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }

}
