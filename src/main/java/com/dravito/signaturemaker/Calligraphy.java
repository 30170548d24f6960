/*
 * Builds a calligraphy image from text and symbol stickers on a chosen background, then saves it
 * as a PNG. Toolbar clicks play a press animation and set check_act, then start one shared
 * runnable; on its 12th tick the runnable opens the fonts, backgrounds or symbols screen, or
 * finishes. Each screen's answer comes back through onActivityResult by request code: 1 for fonts,
 * 2 for backgrounds, 5 for symbols, requestMode for the gallery, then the uCrop code. Saving first
 * needs storage permission; it snapshots main_layout's drawing cache into cache, main_w and main_h
 * on the UI thread, and Save_Task then writes and registers the file on a worker thread.
 */
package com.dravito.signaturemaker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dravito.signaturemaker.Cali_All.Bgz;
import com.dravito.signaturemaker.Cali_All.Fonts_Activity;
import com.dravito.signaturemaker.Cali_All.Zymbolx;
import com.dravito.signaturemaker.Color_Pickers.ColorPickerDialog;
import com.dravito.signaturemaker.Constants.Constants_Data;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Calligraphy extends AppCompatActivity {

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult resumes the save
     * only for this code.
     */
    public static final int STORAGE_PERMISSION_REQ = 121;
    /**
     * Request code for the gallery chooser; it is tested in the last branch of onActivityResult,
     * after codes 1, 2 and 5 have been ruled out.
     */
    private int requestMode = 33;
    private static final String TAG = "CHECK_SAVE";
    Typeface typeface;
    ImageView font_btn, bg_btn, symbols_btn, back_btn, bk_image, save_btn, c_picker;
    Context context;
    Bitmap thumb_bitmap;
    /**
     * Shared by both asset loaders; each one assigns it, decodes it and closes it before
     * returning.
     */
    InputStream istr;
    String mImageName;
    /**
     * Set by getOutputMediaFile, which creates both folders if they are absent.
     */
    File mediaStorageDir, mediaStorageDir_thumb, pictureFile_thumb;
    private StickerView stickerView;
    private AdView adView;
    private InterstitialAd mInterstitialAd;

    TextSticker txtsticker;
    FrameLayout main_layout;
    ProgressDialog progressDialog;
    /**
     * Measured size of main_layout, captured together with cache just before Save_Task runs; the
     * saved bitmap is scaled to it.
     */
    int main_w, main_h;
    ColorPickerDialog colorPickerDialog;
    /**
     * Both are created at the end of onCreate; click listeners only touch them once a tap arrives,
     * after onCreate has returned.
     */
    Handler handler;
    Runnable runnable;
    String txt_data;
    int font_pos_int;
    /**
     * Starting colour for the background picker.
     */
    int init_color = Color.MAGENTA;
    int myColor = Color.MAGENTA;
    /**
     * counter counts runnable ticks and goes back to 0 at 12; check_act holds the pending action
     * code (1, 2, 4 or 5) and is reset to 0 once that action runs.
     */
    int counter = 0, check_act = 0;
    /**
     * Drawing-cache snapshot of main_layout, read by Save_Task on its worker thread.
     */
    Bitmap cache = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calligraphy);

        // Both ad loads start before the views are bound; the banner view comes from the layout
        // set just above.
        showBannerAd();
        loadInterAd();
        context = this;
        font_btn = findViewById(R.id.font_btn);
        bg_btn = findViewById(R.id.bg_btn);
        symbols_btn = findViewById(R.id.symbols_btn);
        save_btn = findViewById(R.id.save_btn);
        main_layout = findViewById(R.id.main_layout);
        bk_image = findViewById(R.id.bk_image);
        stickerView = findViewById(R.id.sticker_view);
        // Only the width is used, for both minimums, so the canvas is at least a width-by-width
        // square; a 1080-px-wide display gives at least 1080×1080.
        int[] dims = get_dis_dims();
        main_layout.setMinimumWidth(dims[0]);
        main_layout.setMinimumHeight(dims[0]);


        back_btn = findViewById(R.id.back_btn);

        // Tapping the background locks the stickers in place; the next touch on the sticker view
        // unlocks them again.
        bk_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerView.setLocked(true);

            }
        });
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stickerView.setLocked(false);
                // Returning false leaves the touch to StickerView, so dragging and scaling still
                // work after unlocking.
                return false;
            }
        });


        font_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process_anim(font_btn);
                check_act = 2;
                // A zero delay starts the tick loop at once; the fonts screen opens on the 12th
                // tick, about 110 ms later.
                handler.postDelayed(runnable, 0);
            }
        });
        symbols_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process_anim(symbols_btn);
                check_act = 4;
                handler.postDelayed(runnable, 0);
            }
        });
        bg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process_anim(bg_btn);
                // Dialog offering four background sources: gallery, solid colour, transparent, or
                // a built-in image.
                final Dialog dialog = new Dialog(Calligraphy.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.select_cal_bk);
                LinearLayout gal_bg_bk = dialog.findViewById(R.id.gal_bg_btn);
                LinearLayout color_bg_bk = dialog.findViewById(R.id.color_bg_btn);
                LinearLayout transp_bk = dialog.findViewById(R.id.trans_bg_btn);
                LinearLayout ds_bg = dialog.findViewById(R.id.ds_bg);
                ImageView im_1 = dialog.findViewById(R.id.im_1);
                ImageView im_2 = dialog.findViewById(R.id.im_2);
                ImageView im_3 = dialog.findViewById(R.id.im_3);
                ImageView im_4 = dialog.findViewById(R.id.im_4);
                gal_bg_bk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        process_anim(im_1);
                        // The picked image comes back under requestMode and goes on to cropping
                        // before it is shown.
                        pickFromGallery();
                        dialog.dismiss();

                    }
                });
                color_bg_bk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        process_anim(im_2);
                        colorPickerDialog.show();
                        // Clearing the image lets the colour that onColorSelected paints behind
                        // bk_image show through.
                        bk_image.setImageDrawable(null);
                        dialog.dismiss();

                    }
                });
                transp_bk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        process_anim(im_3);
                        // Both the image view and the frame are cleared, so a saved snapshot has
                        // no background at all.
                        bk_image.setBackgroundColor(Color.TRANSPARENT);
                        main_layout.setBackgroundColor(Color.TRANSPARENT);
                        bk_image.setImageDrawable(null);
                        dialog.dismiss();
                        Toast.makeText(Calligraphy.this, "Transparent Background Selected", Toast.LENGTH_SHORT).show();

                    }
                });
                ds_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        process_anim(im_4);
                        // Code 1 makes the runnable open the built-in backgrounds screen with
                        // request code 2.
                        check_act = 1;
                        handler.postDelayed(runnable, 0);
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process_anim(save_btn);
                check_act = 5;

                // When permission is missing, check_Storage_Permission asks for it and returns
                // false; the save then continues in onRequestPermissionsResult.
                if (check_Storage_Permission()) {
                    // Stickers are locked during the snapshot; onPostExecute unlocks them. Turning
                    // the cache off discards any older cached bitmap, so buildDrawingCache renders
                    // what is on screen now.
                    stickerView.setLocked(true);
                    main_layout.setDrawingCacheEnabled(false);
                    main_layout.setDrawingCacheEnabled(true);
                    main_layout.buildDrawingCache();
                    cache = main_layout.getDrawingCache();

                    main_w = main_layout.getMeasuredWidth();
                    main_h = main_layout.getMeasuredHeight();
                    // The bitmap and size must be read here on the UI thread, because
                    // doInBackground only reads the fields.
                    new Save_Task().execute();
                }
            }
        });
        // Starts at init_color; each chosen colour is kept in myColor and painted behind bk_image.
        colorPickerDialog = new ColorPickerDialog(this, init_color,
                new ColorPickerDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(int color) {

                        myColor = color;
                        bk_image.setBackgroundColor(myColor);
                    }
                });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process_anim(back_btn);
                // Code 5 makes the runnable call finish() on its 12th tick.
                check_act = 5;
                handler.postDelayed(runnable, 0);
            }
        });

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Reposts itself before anything else, so it ticks every 10 ms until the
                // removeCallbacks below drops that pending post. First tick at 0 ms, 12th at about
                // 110 ms.
                handler.postDelayed(this, 10);
                counter++;
                if (counter == 12) {
                    handler.removeCallbacks(runnable);
                    counter = 0;

                    // 1: backgrounds, 2: fonts, 4: symbols, 5: close
                    switch (check_act) {
                        case 2:
                            // Request codes here must match the branches in onActivityResult:
                            // fonts 1, backgrounds 2, symbols 5.
                            startActivityForResult(new Intent(Calligraphy.this, Fonts_Activity.class), 1);

                            break;
                        case 5:
                            finish();
                            break;
                        case 1:
                            startActivityForResult(new Intent(Calligraphy.this, Bgz.class), 2);
                            break;
                        case 4:
                            startActivityForResult(new Intent(Calligraphy.this, Zymbolx.class), 5);
                            break;
                    }

                    check_act = 0;
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Every extra arrives as a String and is parsed, so a missing or non-numeric value
                // throws. font_pos indexes Constants_Data.allFonts, and the font is loaded from
                // assets as allfonti/<name>.ttf.
                txt_data = data.getStringExtra("txt_data");
                String font_pos = data.getStringExtra("font_pos");
                font_pos_int = Integer.parseInt(font_pos);

                int mycolor_stick = Integer.parseInt(data.getStringExtra("mycolor"));
                typeface = Typeface.createFromAsset(getAssets(), "allfonti/" + Constants_Data.allFonts[font_pos_int] + ".ttf");


                // Each result builds a new sticker, so every pick adds one more text sticker on
                // top of the others.
                txtsticker = new TextSticker(this);
                txtsticker.setText(txt_data);
                txtsticker.setTypeface(typeface);
                txtsticker.setTextColor(mycolor_stick);
                txtsticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                txtsticker.resizeText();

                stickerView.addSticker(txtsticker);
                Log.d("font_sticker", "data : " + txt_data + "\nposition : " + font_pos);

            }
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                // sym_iden picks the category (2–7) that selects both the name array and the asset
                // folder; sym_number indexes that array. For example, iden "3" with number "0"
                // loads ppl_images[0] from zymbolx/famous_ppl/.
                String iden = data.getStringExtra("sym_iden");
                String posi = data.getStringExtra("sym_number");
                String arr_count = data.getStringExtra("array_count");

                String[] sym = get_arr(Integer.parseInt(iden), Integer.parseInt(arr_count));
                int position = Integer.parseInt(posi);
                int iden_f = Integer.parseInt(iden);
                String sym_final = sym[position];
                Bitmap bitmap_sym = null;
                try {
                    bitmap_sym = getBitmapFromAssets(iden_f, sym_final);


                    // A symbol is shown as a TextSticker carrying a drawable; its text is a single
                    // "." at size 1 in a transparent colour, so only the image is visible.
                    TextSticker symbol_sticker = new TextSticker(this);
                    symbol_sticker.setDrawable(new BitmapDrawable(getResources(), bitmap_sym));
                    symbol_sticker.setText(".");
                    symbol_sticker.setMaxTextSize(1f);
                    symbol_sticker.setMinTextSize(1f);
                    symbol_sticker.setTextColor(Color.TRANSPARENT);
                    symbol_sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);

                    symbol_sticker.resizeText();
                    stickerView.addSticker(symbol_sticker);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // bg_image_pos indexes Constants_Data.bk_images, and the image is loaded from the
                // bkgs/ asset folder.
                String bg_image_pos = data.getStringExtra("bg_image_pos");
                int position_bg = Integer.parseInt(bg_image_pos);
                try {
                    Bitmap bitmapb = get_bg_bitmap(position_bg);
                    bk_image.setImageBitmap(bitmapb);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The gallery and crop steps chain: a picked image is sent to uCrop, and uCrop's
            // result sets the background.
            if (resultCode == RESULT_OK) {
                if (requestCode == requestMode) {
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        startCrop(selectedImageUri);
                    } else {
                        Toast.makeText(this, "Cannot retrieve image", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == UCrop.REQUEST_CROP) {
                    handleCropResult(data);
                }
            }
        }


    }

    /**
     * Categories 2–7 return the shared constant array and ignore count. Any other category returns
     * a new array of count nulls.
     */
    String[] get_arr(int category, int count) {
        // A negative count throws here, before the category is checked.
        String[] symbols = new String[count];
        switch (category) {
            case 2:
                symbols = Constants_Data.heart_images;
                break;
            case 3:
                symbols = Constants_Data.ppl_images;
                break;
            case 4:
                symbols = Constants_Data.xtra_images;
                break;
            case 5:
                symbols = Constants_Data.cauple_images;
                break;
            case 6:
                symbols = Constants_Data.stoke_images;
                break;

            case 7:
                symbols = Constants_Data.feaders_images;
                break;
        }
        return symbols;
    }

    /**
     * Categories 2–7 map to asset subfolders under zymbolx/, using the same numbering as get_arr.
     */
    public Bitmap getBitmapFromAssets(int category, String name) throws IOException {
        AssetManager assetManager = getAssets();

        switch (category) {
            case 2:
                istr = assetManager.open("zymbolx/hertz/" + name);
                break;
            case 3:
                istr = assetManager.open("zymbolx/famous_ppl/" + name);
                break;
            case 4:
                istr = assetManager.open("zymbolx/xtra/" + name);
                break;
            case 5:
                istr = assetManager.open("zymbolx/cauple/" + name);
                break;
            case 6:
                istr = assetManager.open("zymbolx/strauk/" + name);
                break;

            case 7:
                istr = assetManager.open("zymbolx/feaders/" + name);
                break;
        }
        // The stream is closed right after decoding, so the bitmap is fully read before close.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();

        return bitmap;
    }

    Bitmap get_bg_bitmap(int p) throws IOException {
        // p must be a valid index into bk_images, or an ArrayIndexOutOfBoundsException is thrown.
        String f = Constants_Data.bk_images[p];

        AssetManager assetManager = getAssets();
        istr = assetManager.open("bkgs/" + f);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();

        return bitmap;
    }

    /**
     * Returns {width, height} of the default display in pixels; onCreate uses only the width.
     */
    int[] get_dis_dims() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        // On KitKat and later the chooser is narrowed to JPEG and PNG through EXTRA_MIME_TYPES;
        // older versions accept any image type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }

        startActivityForResult(Intent.createChooser(intent, "Select PIC"), requestMode);
    }

    private void startCrop(@NonNull Uri imageUri) {
        // The name has one-second resolution (day, month, year, then hour, minute, second), so two
        // crops started in the same second share one cache file.
        final String outputCropedName = "MI_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".png";
        UCrop crop = UCrop.of(imageUri, Uri.fromFile(new File(getCacheDir(), outputCropedName)));

        crop.withAspectRatio(300, 300); // square crop frame

        // The crop screen answers with UCrop.REQUEST_CROP, which onActivityResult hands to
        // handleCropResult.
        crop.start(this);


    }


    private void handleCropResult(@NonNull Intent result) {
        // getOutput returns null when the result holds no output URI; the user then gets a toast
        // instead of a new background.
        final Uri resultUri = UCrop.getOutput(result);

        if (resultUri != null) {
            bk_image.setImageURI(resultUri);
        } else {
            Toast.makeText(this, "Ero corp", Toast.LENGTH_SHORT).show();
        }
    }


    private void process_anim(ImageView imageView) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.btn_anim);
        // Resetting and clearing first makes a repeat tap restart the animation from its
        // beginning.
        animation.reset();
        imageView.clearAnimation();
        imageView.startAnimation(animation);


    }

    /**
     * onPreExecute shows a progress dialog, doInBackground writes the PNG from cache, and
     * onPostExecute dismisses the dialog, unlocks the stickers and reports the result.
     */
    public class Save_Task extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {

            File pictureFile = getOutputMediaFile();
            boolean saved = false;

            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);

                // PNG is lossless, so Bitmap.compress ignores the quality value of 30; the scaled
                // copy is sized to main_w by main_h.
                Bitmap b = Bitmap.createScaledBitmap(cache, main_w, main_h, false);
                saved = b.compress(Bitmap.CompressFormat.PNG, 30, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d(TAG, "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d(TAG, "Error accessing file: " + e.getMessage());
                saved = false;
            }
            // Only a written file is added to the gallery.
            if (saved) notifyMediaStoreScanner(Calligraphy.this, pictureFile);

            return saved;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Calligraphy.this);
            progressDialog.setTitle("Loading....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean saved) {


            progressDialog.dismiss();
            stickerView.setLocked(false);
            if (!saved) {
                Toast.makeText(Calligraphy.this, "Saving Failed", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(Calligraphy.this, "Successfully Saved To Gallery", Toast.LENGTH_SHORT).show();
            // Starting from 2 and counting only successful saves, the ad shows on the second,
            // fifth, eighth save and so on, as long as an ad has finished loading.
            if (Consts.manual_sig_save_counter % 3 == 0) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Calligraphy.this);
                }
            }
            // Failed saves return early above, so only successful saves advance the count.
            Consts.manual_sig_save_counter++;


        }
    }

    public final void notifyMediaStoreScanner(Context context, final File file) {
        try {
            // insertImage adds a copy of the file to the MediaStore images collection, and the
            // broadcast asks the media scanner to index the file at its own path too.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                    file.getName(), null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private File getOutputMediaFile() {
        // Both folders live in the app-specific external files directory; mkdir creates only the
        // last level.
        mediaStorageDir = new File(getExternalFilesDir(null), "stylishsignatures");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        mediaStorageDir_thumb = new File(getExternalFilesDir(null), "calligraphy_thumb");
        if (!mediaStorageDir_thumb.exists()) {
            mediaStorageDir_thumb.mkdir();
        }


        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        // Names use one-second resolution, so two saves in the same second map to the same file.
        mImageName = "MI_" + timeStamp + ".png";
        return new File(mediaStorageDir.getPath() + File.separator + mImageName);
    }

    public boolean check_Storage_Permission() {
        // Below Android M the permission is granted at install, so the result is always true
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale should be shown, a dialog asks first and only
                // its positive button requests the permission; cancelling it leaves the save
                // undone.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setCancelable(true);

                    builder.setTitle("Permission necessary");

                    builder.setMessage("Camera permission is needed in order to use this feature");

                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    STORAGE_PERMISSION_REQ);
                        }
                    });

                    AlertDialog alert = builder.create();

                    alert.show();

                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            STORAGE_PERMISSION_REQ);
                }
                // False tells the save click to stop; the save resumes only from
                // onRequestPermissionsResult.
                return false;
            } else {
                return true;
            }

        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQ) {
            // This repeats the save-click snapshot and task once permission is granted; a denial
            // or an empty result does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                stickerView.setLocked(true);
                main_layout.setDrawingCacheEnabled(false);
                main_layout.setDrawingCacheEnabled(true);
                main_layout.buildDrawingCache();
                cache = main_layout.getDrawingCache();
                main_w = main_layout.getMeasuredWidth();
                main_h = main_layout.getMeasuredHeight();
                new Save_Task().execute();
            }
        }
    }

    void showBannerAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is released in onDestroy.
        adView.loadAd(adRequest);


    }

    private void loadInterAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.inter_ad_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The loaded ad is kept until it is shown. Clearing the field once it is
                        // on screen stops it from being shown twice, and dismissal loads a new
                        // one.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loadInterAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the field null, so onPostExecute skips the ad.
                        mInterstitialAd = null;
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            // Releases the banner loaded in onCreate.
            adView.destroy();
        }
    }
}
