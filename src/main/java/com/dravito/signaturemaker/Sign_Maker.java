/*
 * Runs a screen where the user draws a signature over a background layer (a picked color, a
 * cropped gallery image, or nothing) and saves the combined layout as a PNG in the gallery. A
 * speed dial sends each action to its handler: save, background, pen color, clear, pen width and
 * marker width. A gallery pick goes through a chooser, then onActivityResult, then UCrop, then
 * handleCropResult, which loads the crop into bk_image with Picasso. save_sig snapshots
 * main_layout into the shared fields cache, main_w and main_h. Save_Task then writes the PNG off
 * the UI thread, registers it with the media store and may show an interstitial ad that
 * loadInterAd keeps loaded.
 */
package com.dravito.signaturemaker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.squareup.picasso.Picasso;
import com.dravito.signaturemaker.Color_Pickers.ColorPickerDialog;
import com.williamww.silkysignature.views.SignaturePad;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * onCreate wires the views and dialogs; the other methods are reached from dial actions, dialog
 * clicks, activity results and ad callbacks.
 */
public class Sign_Maker extends AppCompatActivity {
    SpeedDialView speedDialView;
    SignaturePad signature_pad;
    ColorPickerDialog colorPickerDialog;
    /**
     * init_color and bk_init_color only seed the two pickers, while myColor and bk_myColor hold
     * the latest picks; the pad itself starts blue, as set in init_dial_view, not at init_color.
     */
    int init_color = Color.RED, myColor = Color.RED,bk_init_color = Color.MAGENTA, bk_myColor = Color.MAGENTA;
    /**
     * Request code for the gallery chooser; onActivityResult compares it with UCrop.REQUEST_CROP
     * to tell the two results apart, so the two values must differ.
     */
    private int REQUEST_MODE=33;
    String mImageName;
    File mediaStorageDir;
    ProgressDialog progressDialog;
    private InterstitialAd mInterstitialAd;
    FrameLayout main_layout;
    /**
     * Snapshot of main_layout, written by save_sig on the UI thread just before Save_Task starts
     * and read in doInBackground.
     */
    Bitmap cache;
    /**
     * Measured size of main_layout taken with the snapshot; Save_Task scales the snapshot to
     * exactly this size.
     */
    int main_w,main_h;

    ImageView bk_image;
    ColorPickerDialog bk_Colorpicker_dialog;
    ImageView back_btn;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before showBannerAd and init_dial_view run, because both look up
        // views by id.
        setContentView(R.layout.activity_sign__maker);
        showBannerAd();
        loadInterAd();
        init_dial_view();
        back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Built once here and reused by the pen color dial action; each pick is stored and applied
        // straight to the pen.
        colorPickerDialog = new ColorPickerDialog(this, init_color, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                myColor = selectedColor;
                signature_pad.setPenColor(myColor);
            }
        });
        // A pick tints bk_image's background, which shows only where bk_image has no drawable; the
        // color option in sig_bk clears the drawable for this reason.
        bk_Colorpicker_dialog = new ColorPickerDialog(this, bk_init_color, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void  onColorSelected(int bk_selectedColor) {
                bk_myColor = bk_selectedColor;
                bk_image.setBackgroundColor(bk_myColor);
            }
        });

    }
    void init_dial_view()
    {
        signature_pad=findViewById(R.id.signature_pad);
        bk_image=findViewById(R.id.bk_image);
        main_layout=findViewById(R.id.main_layout);
        speedDialView = findViewById(R.id.speedDial);
        // Pen preset: stroke width ranges from 3 to 6, and the marker action sets both bounds to 3
        // so the width stays constant.
        signature_pad.setMaxWidth(6);
        signature_pad.setMinWidth(3);
        signature_pad.setPenColor(Color.BLUE);

        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_action6, R.drawable.simple_marker)
                        .setFabBackgroundColor(Color.WHITE)
                        .setLabel("Marker Signature")
                        .create());

        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_action5, R.drawable.simple_pen)
                        .setFabBackgroundColor(Color.WHITE)
                        .setLabel("Pen Signature")
                        .create());
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_action4, R.drawable.clear)
                        .setFabBackgroundColor(Color.WHITE)
                        .setLabel("Clear Signature")
                        .create());
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_action3, R.drawable.clr_picker)
                        .setFabBackgroundColor(Color.WHITE)
                        .setLabel("Select Pen Color")
                        .create());

        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_action2, R.drawable.sig_bg)
                        .setFabBackgroundColor(Color.WHITE)
                        .setLabel("Signatuer Background")
                        .create());

        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_action1,  R.drawable.save)
                        .setFabBackgroundColor(Color.WHITE)
                        .setLabel("Save Signature")
                        .create());



        // Every handled action returns false, so the dial closes after each one; unknown ids fall
        // through to default and do nothing.
        speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem) {
                switch (actionItem.getId()) {

                    case R.id.fab_action1:
                        save_sig();
                        return false; // true to keep the Speed Dial open
                    case R.id.fab_action2:
                        sig_bk();
                        return false; // true to keep the Speed Dial open
                    case R.id.fab_action3:
                        colorPickerDialog.show();
                        return false; // true to keep the Speed Dial open
                    case R.id.fab_action4:
                        // Only the strokes are cleared; the background chosen in bk_image stays as
                        // it is.
                        signature_pad.clear();
                        return false; // true to keep the Speed Dial open
                    case R.id.fab_action5:
                        signature_pad.setMaxWidth(6);
                        signature_pad.setMinWidth(3);
                        return false; // true to keep the Speed Dial open
                    case R.id.fab_action6:
                        signature_pad.setMaxWidth(3);
                        signature_pad.setMinWidth(3);
                        return false; // true to keep the Speed Dial open
                    default:
                        break;
                }
                return false;
            }
        });
    }

    void sig_bk()
    {
        // A new dialog is built on each call, so its click listeners capture this instance and
        // dismiss it after they act.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_bk);

        LinearLayout gal_bg_btn=dialog.findViewById(R.id.gal_bg_btn);
        LinearLayout color_bg_btn=dialog.findViewById(R.id.color_bg_btn);
        LinearLayout trans_bg_btn=dialog.findViewById(R.id.trans_bg_btn);

        ImageView im_1=dialog.findViewById(R.id.im_1);
        ImageView im_2=dialog.findViewById(R.id.im_2);
        ImageView im_3=dialog.findViewById(R.id.im_3);

        gal_bg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery flow goes on later in onActivityResult; dismissing the dialog here
                // does not stop it.
                pickFromGallery();
                dialog.dismiss();
            }
        });

        color_bg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens and the image is removed at once, so the previous background
                // color shows until a new color is chosen.
                bk_Colorpicker_dialog.show();
                bk_image.setImageDrawable(null);
                dialog.dismiss();
            }
        });

        trans_bg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both layers are set transparent so that neither paints a color behind the
                // strokes in the saved snapshot.
                bk_image.setBackgroundColor(Color.TRANSPARENT);
                main_layout.setBackgroundColor(Color.TRANSPARENT);
                bk_image.setImageDrawable(null);
                dialog.dismiss();
                Toast.makeText(Sign_Maker.this, "Transparent Background Selected", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    private void pickFromGallery() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = {"image/jpeg", "image/png"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        startActivityForResult(Intent.createChooser(intent, "Select PIC"), REQUEST_MODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled pick or crop, is ignored and the
        // background stays as it was.
        if(resultCode == RESULT_OK) {

            if (requestCode == REQUEST_MODE) { //For Gallery
                // If the chooser returns no data URI, the user gets the toast and no crop starts.
                Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startCrop(selectedUri);
                }
                else {
                    Toast.makeText(this, "Cannot retrieve image", Toast.LENGTH_SHORT).show();

                }
            }
            else if (requestCode == UCrop.REQUEST_CROP) //For UCrop
            {
                handleCropResult(data);
            }
        }
    }

    private void startCrop(@NonNull Uri uri) {
        // The pattern ddMMyyyy_HHmmss has one-second resolution; the output is a file URI in the
        // app cache dir, and handleCropResult later turns it back into a path for ExifInterface.
        String destinationFileName = "MI_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop.start(this);

    }

    private void handleCropResult(@NonNull Intent result) {
        // UCrop.getOutput reads the destination URI from the result; if it is null, the user gets
        // the error toast at the end.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            int ob_width,ob_height;

            try {
                // The full bitmap is decoded only to read its dimensions; Picasso loads the image
                // again from the URI to display it.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                // Exif is read through the file path, which works because startCrop pointed the
                // crop output at a file URI.
                ExifInterface ei = new ExifInterface(String.valueOf(new File(resultUri.getPath())));
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                Log.d("orientations",String.valueOf(orientation));
                // Worked example: an image 3000 wide and 4000 tall gives ob_width 900 and
                // ob_height 1200, so an upright image is resized to 2100x2800 and a ROTATE_90 or
                // ROTATE_270 one to 2800x2100; at a height of 2200 or less it keeps its own size.
                ob_width=(int) (bitmap.getWidth()*0.3);
                ob_height=(int) (bitmap.getHeight()*0.3);
                // Clears any color picked earlier so that only the image shows in bk_image.
                bk_image.setBackgroundColor(Color.TRANSPARENT);
                // Large images are shrunk by 30%, swapping sides for rotated photos
                if(bitmap.getHeight()>2200)
                {
                    if (orientation==ExifInterface.ORIENTATION_ROTATE_90 || orientation==ExifInterface.ORIENTATION_ROTATE_270)
                        Picasso.get().load(resultUri).resize((bitmap.getHeight()-ob_height), (bitmap.getWidth()-ob_width)).into(bk_image);
                    else Picasso.get().load(resultUri).resize((bitmap.getWidth()-ob_width), (bitmap.getHeight()-ob_height)).into(bk_image);
                }
                else Picasso.get().load(resultUri).resize((bitmap.getWidth()), (bitmap.getHeight())).into(bk_image);

            } catch (IOException e) {
                // Both the decode and the Exif read come before the background change, so a
                // failure here leaves the previous background untouched.
                e.printStackTrace();
                Toast.makeText(this, "Cannot retrieve image", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Ero corp", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the captured layout at main_w x main_h to a new PNG and registers it with the media
     * store. It then restores the dial and, after a successful save, may show an interstitial.
     */
    public class Save_Task extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Each run gets a new timestamped file; see getOutputMediaFile for what happens when
            // two saves fall in the same second.
            File pictureFile = getOutputMediaFile();
            // Stays false on any write failure, which onPostExecute reports as a failed save and
            // which also skips media registration.
            boolean saved = false;
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                // Scales the snapshot to the measured layout size; filter set to false means
                // nearest-neighbour sampling, with no smoothing.
                Bitmap bitmap = Bitmap.createScaledBitmap(cache, main_w, main_h, false);
                // PNG is lossless, so Android ignores the quality argument of 30; saved takes the
                // boolean result of compress.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);
                fos.close();
            } catch (FileNotFoundException e) {

            } catch (IOException e) {
                saved = false;
            }
            // Only a written file is added to the gallery.
            if (saved) notifyMediaStoreScanner(Sign_Maker.this,pictureFile);
            return saved;
        }
        @Override
        protected void onPreExecute() {
            // Stored in the activity field so that onPostExecute can dismiss it; touches outside
            // the dialog do not close it during the save.
            progressDialog = new ProgressDialog(Sign_Maker.this);
            progressDialog.setTitle("Saving....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(Boolean saved) {
            progressDialog.dismiss();
            // The dial hidden in save_sig comes back whether the save worked or not.
            speedDialView.setVisibility(View.VISIBLE);
            if (!saved) {
                Toast.makeText(Sign_Maker.this, "Saving Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(Sign_Maker.this, "Successfully Saved To Gallery", Toast.LENGTH_SHORT).show();
            // The counter grows only on successful saves, so starting from 0 an ad is offered on
            // saves 1, 5, 9 and so on; when no ad is loaded the chance is skipped, but the counter
            // still goes up.
            if(Consts.manual_sig_save_counter%4==0 && mInterstitialAd!=null) mInterstitialAd.show(Sign_Maker.this);
            Consts.manual_sig_save_counter++;
        }
    }


    void save_sig()
    {
        // An empty pad is refused even when a background image or color is set.
        if (signature_pad.isEmpty()) {
            Toast.makeText(this, "Please Make Signature First", Toast.LENGTH_SHORT).show();
        }
        else {
            speedDialView.setVisibility(View.GONE);
            // Switching the cache off and on drops the old snapshot, so buildDrawingCache captures
            // the current strokes and background instead of an earlier save.
            main_layout.setDrawingCacheEnabled(false);
            main_layout.setDrawingCacheEnabled(true);
            main_layout.buildDrawingCache();
            cache = main_layout.getDrawingCache();
            // All three shared fields must be set before execute, because doInBackground reads
            // them right away.
            main_w=main_layout.getMeasuredWidth();
            main_h=main_layout.getMeasuredHeight();
            new Save_Task().execute();
        }
    }
    public final void notifyMediaStoreScanner(Context context, File file) {
        try {

            // insertImage adds a separate copy to the media store, titled with the file name; a
            // missing file is only logged, and doInBackground still returns true.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            // The broadcast also asks the media scanner to index the original file in the app
            // folder.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private File getOutputMediaFile() {
        // Saves go to a folder inside the app's external files dir; mkdir creates only this one
        // folder level.
        mediaStorageDir = new File(getExternalFilesDir(null), "stylishsignatures");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        // One-second resolution: two saves within the same second build the same path, and the
        // later write replaces the earlier file; mediaStorageDir and mImageName are overwritten on
        // every call.
        mImageName = "MI_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".png";
        return new File(mediaStorageDir.getPath() + File.separator + mImageName);
    }



    void showBannerAd()
    {
        // The banner loads once for each creation of the activity; onDestroy releases it.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void loadInterAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous, and until onAdLoaded runs mInterstitialAd stays null, so
        // Save_Task skips the ad.
        InterstitialAd.load(this,getResources().getString(R.string.inter_ad_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        // Once the ad is shown the reference is cleared, so each ad plays once;
                        // dismissal calls loadInterAd so a new ad is ready for the next eligible
                        // save.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                loadInterAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load is not retried here; a new load happens only after an ad
                        // is dismissed or when the activity is created again.
                        mInterstitialAd = null;
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is set in showBannerAd from onCreate; the null check covers the case where that
        // never ran.
        if (adView != null) {
            adView.destroy();
        }
    }
}
