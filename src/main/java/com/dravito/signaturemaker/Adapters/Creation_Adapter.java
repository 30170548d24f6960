/*
 * Shows the saved signature images as a grid of thumbnails and hands taps back to the hosting
 * activity. The constructor scans the app's external files folder once into filePaths, so the list
 * is a snapshot and a fresh scan needs a new adapter. Each thumbnail click passes its position and
 * the whole path list, so the viewer can page through every image.
 */
package com.dravito.signaturemaker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dravito.signaturemaker.Interfaces.Show_Image_Callback;
import com.dravito.signaturemaker.R;

import java.io.File;
import java.util.ArrayList;

public class Creation_Adapter extends RecyclerView.Adapter<Creation_Adapter.ImageViewHolder>{


    private Context mContext;
    ArrayList<String> filePaths = new ArrayList<>();
    File[] listFile;
    Show_Image_Callback show_image_callback;

    public Creation_Adapter(Context mContext) {
        this.mContext = mContext;
        // The scan runs before the callback is set; it only needs mContext.
        getSigs_From_Sdcard();
        // The context must implement Show_Image_Callback, otherwise this cast throws
        // ClassCastException.
        show_image_callback = (Show_Image_Callback)mContext;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item,null);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Picasso loads the file off the main thread and scales it to 200 by 200, cropping the
        // centre to fill the square.
        Picasso.get().load(new File(filePaths.get(position))).resize(200, 200).centerCrop().into(holder.image_view);

        holder.image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, together with the full list, so the
                // viewer can open at that image.
                show_image_callback.image_click_callback(position,filePaths);
            }
        });

    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView image_view;
        public ImageViewHolder(View itemView) {
            super(itemView);
            image_view = itemView.findViewById(R.id.image_v);
        }
    }

    /**
     * Paths keep the order listFiles returns; Show_image pages through them and deletes by path.
     * A missing folder leaves the list empty.
     */
    public void getSigs_From_Sdcard() {
        File folder = new File(mContext.getExternalFilesDir(null), "stylishsignatures");
        if (folder.isDirectory()) {
            listFile = folder.listFiles();
            for (int i = 0; i < listFile.length; i++) {

                filePaths.add(listFile[i].getAbsolutePath());

            }
        }
    }

}
