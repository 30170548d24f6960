/*
 * Shows saved signatures in a swipeable pager opened at the tapped position, and lets the user
 * share or delete the one on screen. The path list and start index come from the extras set by
 * Creation_All_Images. pos then follows the selected page, and both buttons act on paths.get(pos).
 * Sharing decodes the file, writes it as a new PNG row in the shared MediaStore images collection
 * and sends that content URI with ACTION_SEND. A successful delete closes the activity.
 */
package com.dravito.signaturemaker.All_Arts;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dravito.signaturemaker.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class Show_image extends AppCompatActivity {

    ViewPager viewPager;
    ArrayList<String> paths;
    Pager_Adapter pager_adapter;
    int pos;
    int scroll;
    ImageView btn_del, btn_share;
    Activity activity;
    Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_image);
        btn_share = findViewById(R.id.btn_share);
        btn_del = findViewById(R.id.btn_del);

        activity = this;

        Intent i = getIntent();
        viewPager = findViewById(R.id.view_pager);

        Bundle bundle = i.getExtras();
        // Without extras paths stays null and pos stays 0.
        if(bundle != null) {
            paths = bundle.getStringArrayList("array");
            pos = bundle.getInt("pos");
        }

        pager_adapter=new Pager_Adapter(this,paths);
        viewPager.setAdapter(pager_adapter);
        // Must come after setAdapter, since the pager has no pages before that.
        viewPager.setCurrentItem(pos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // Keeping pos current makes share and delete act on the visible page, not the one
                // first opened.
                pos = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is decoded again on each tap rather than reused from the pager.
                bitmap = BitmapFactory.decodeFile(paths.get(pos));
                shareAsPng(bitmap, "ShareImagePng");

            }
        });

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage();
            }
        });


    }




    private void shareAsPng(Bitmap bitmap, String name) {
        // MediaStore DATE_ADDED and DATE_MODIFIED are in seconds, hence the division of
        // milliseconds by 1000.
        Long tsLong = System.currentTimeMillis()/1000;
        ContentValues values = new ContentValues();
        // The display name is fixed, so each share adds another row with the same name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, tsLong);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, tsLong);

        ContentResolver contentResolver = getContentResolver();
        Uri contentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try (OutputStream outputStream = contentResolver.openOutputStream(contentUri)) {
            // PNG is lossless, so the quality argument of 0 is ignored by compress.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
        } catch (IOException e) {
            // Drops the row just inserted so a failed write leaves no empty entry, and skips the
            // share.
            contentResolver.delete(contentUri, null, null);
            return;
        }


        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The receiving app reads the image through this content URI instead of the private file
        // path.
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        startActivity(intent);
    }


    private void deleteImage() {
        // The folder check only gates the delete; the file itself is found by its full stored
        // path.
        File folder = new File(getExternalFilesDir(null), "stylishsignatures");
        if (folder.isDirectory()) {
            // The page on screen is deleted by its own path. On success, finishing returns to the
            // grid, which rescans in onResume.
            if (new File(paths.get(pos)).delete()) {

                Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();
                activity.finish();

            } else {
                Toast.makeText(this, "Error while deleting the item", Toast.LENGTH_SHORT).show();
            }

        }


    }
}
