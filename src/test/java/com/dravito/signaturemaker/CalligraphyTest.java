/*
 * Robolectric tests for the Calligraphy editor and its three picker screens. Each test taps an
 * editor button, catches the screen started for a result, runs that screen with its own clicks,
 * and feeds its result intent back to the editor. The checks then read the sticker view's private
 * fields and the background ImageView. Further tests cover the background dialog with its colour,
 * transparent and gallery-crop options, sticker locking and dragging, the storage-permission flow
 * of saving, and the back buttons.
 */
package com.dravito.signaturemaker;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.dravito.signaturemaker.TestViews.drag;
import static com.dravito.signaturemaker.TestViews.pickColour;
import static com.dravito.signaturemaker.TestViews.waitFor;
import static com.dravito.signaturemaker.TestViews.writePng;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dravito.signaturemaker.Cali_All.Bgz;
import com.dravito.signaturemaker.Cali_All.Fonts_Activity;
import com.dravito.signaturemaker.Cali_All.Zymbolx;
import com.dravito.signaturemaker.Constants.Constants_Data;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class CalligraphyTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh editor that has been
     * created, started and resumed.
     */
    private final Calligraphy activity = Robolectric.buildActivity(Calligraphy.class).setup().get();
    private final StickerView stickerView = activity.findViewById(R.id.sticker_view);
    private final ImageView bk_image = activity.findViewById(R.id.bk_image);

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a button and returns the screen it starts for a result once its animation has run. */
    private IntentForResult tap(int button) {
        activity.findViewById(button).performClick();
        idle(200);
        // Returns null when the click started nothing for a result.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private List<TextSticker> stickers() {
        // Reads the sticker view's private list. The tests index it in the order the stickers were
        // added.
        return ReflectionHelpers.getField(stickerView, "stickers");
    }

    private Bitmap asset(String path) throws IOException {
        // Decodes an asset the same way for comparison, so sameAs can check the editor's bitmap
        // pixel for pixel.
        return BitmapFactory.decodeStream(activity.getAssets().open(path));
    }

    /** The result that Fonts_Activity gives for this text, font and colour. */
    private void addText(String text, int font, int color) {
        shadowOf(activity).receiveResult(tap(R.id.font_btn).intent, Activity.RESULT_OK, new Intent()
                .putExtra("txt_data", text).putExtra("font_pos", "" + font).putExtra("mycolor", "" + color));
    }

    @Test
    public void fontsScreenReturnsATextStickerInThatFontAndColour() {
        IntentForResult started = tap(R.id.font_btn);
        // Request code 1 is what the editor expects back for the fonts screen.
        assertEquals(1, started.requestCode);
        Fonts_Activity fonts = Robolectric.buildActivity(Fonts_Activity.class, started.intent).setup().get();
        ((EditText) fonts.findViewById(R.id.ed)).setText("Anna");
        GridView grid = fonts.findViewById(R.id.fonts_grid);
        assertEquals(Constants_Data.allFonts.length, grid.getCount());
        // Picks the second font, so font_pos comes back as "1".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        fonts.findViewById(R.id.c_picker).performClick();
        // Drives the colour dialog that c_picker opens, ending on 0xff112233.
        pickColour(0xff112233);
        fonts.findViewById(R.id.tick_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(fonts).getResultCode());
        Intent result = shadowOf(fonts).getResultIntent();
        assertEquals("Anna", result.getStringExtra("txt_data"));
        assertEquals("1", result.getStringExtra("font_pos"));
        // The colour travels as its signed decimal string, "-15654349".
        assertEquals("" + 0xff112233, result.getStringExtra("mycolor"));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The new sticker must be both the first in the view and the one held in txtsticker.
        assertSame(activity.txtsticker, stickers().get(0));
        assertEquals("Anna", ReflectionHelpers.getField(activity.txtsticker, "text"));
        assertEquals(1, activity.font_pos_int);
        TextPaint paint = ReflectionHelpers.getField(activity.txtsticker, "paint");
        // The paint must use the very typeface object the editor loaded for font 1, and the colour
        // parsed back from the string.
        assertSame(activity.typeface, paint.getTypeface());
        assertEquals(0xff112233, paint.getColor());
    }

    @Test
    public void eachSymbolCategoryAddsItsImageAsASticker() throws IOException {
        // Asset folders under zymbolx/ in page order. Their names differ from the file name
        // prefixes, e.g. hertz holds heart_*.png.
        String[] folders = {"hertz", "famous_ppl", "xtra", "cauple", "strauk", "feaders"};
        String[][] arrays = {Constants_Data.heart_images, Constants_Data.ppl_images, Constants_Data.xtra_images,
                Constants_Data.cauple_images, Constants_Data.stoke_images, Constants_Data.feaders_images};
        for (int page = 0; page < 6; page++) {
            IntentForResult started = tap(R.id.symbols_btn);
            // Request code 5 is the symbols screen's.
            assertEquals(5, started.requestCode);
            Zymbolx zymbolx = Robolectric.buildActivity(Zymbolx.class, started.intent).setup().get();
            ViewPager pager = zymbolx.findViewById(R.id.viewpager);
            // The pager keeps neighbouring grids attached, so the grid shown is found by matching
            // its left edge to the scroll offset.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = null;
            for (GridView shown : TestViews.findAll(pager, GridView.class)) {
                if (shown.getLeft() == pager.getScrollX()) {
                    grid = shown;
                }
            }
            // Taps index 1 on every page, so each result carries sym_number "1".
            grid.performItemClick(null, 1, 1);
            Intent result = shadowOf(zymbolx).getResultIntent();
            assertEquals("" + (page + 2), result.getStringExtra("sym_iden"));
            assertEquals("1", result.getStringExtra("sym_number"));
            assertEquals("" + arrays[page].length, result.getStringExtra("array_count"));

            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
            // Each round adds one sticker, so the sticker from page p sits at index p.
            BitmapDrawable symbol = ReflectionHelpers.getField(stickers().get(page), "drawable");
            assertTrue(asset("zymbolx/" + folders[page] + "/" + arrays[page][1]).sameAs(symbol.getBitmap()));
        }
    }

    private Dialog backgroundDialog() {
        activity.findViewById(R.id.bg_btn).performClick();
        // Returns whatever dialog bg_btn just showed; the tests click the option views inside it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void designsScreenReturnsTheBackgroundShown() throws IOException {
        backgroundDialog().findViewById(R.id.ds_bg).performClick();
        // The designs screen starts only after a 200 ms delay.
        idle(200);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 2 is the designs screen's.
        assertEquals(2, started.requestCode);
        Bgz bgz = Robolectric.buildActivity(Bgz.class, started.intent).setup().get();
        GridView grid = bgz.findViewById(R.id.bg_grid_view);
        assertEquals(Constants_Data.bk_images.length, grid.getCount());
        grid.performItemClick(null, 2, 2);
        Intent result = shadowOf(bgz).getResultIntent();
        assertEquals("2", result.getStringExtra("bg_image_pos"));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        Bitmap shown = ((BitmapDrawable) bk_image.getDrawable()).getBitmap();
        // Index 2 must show bkgs/bk_3.png, the third entry of bk_images.
        assertTrue(asset("bkgs/" + Constants_Data.bk_images[2]).sameAs(shown));
    }

    @Test
    public void colourTransparentAndSquareGalleryBackgrounds() throws IOException {
        backgroundDialog().findViewById(R.id.color_bg_btn).performClick();
        pickColour(0xff804020);
        // A colour background replaces the ImageView's background with a ColorDrawable of exactly
        // the chosen colour.
        assertEquals(0xff804020, ((ColorDrawable) bk_image.getBackground()).getColor());

        backgroundDialog().findViewById(R.id.trans_bg_btn).performClick();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) bk_image.getBackground()).getColor());
        assertEquals("Transparent Background Selected", ShadowToast.getTextOfLatestToast());

        backgroundDialog().findViewById(R.id.gal_bg_btn).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A gallery result with no data Uri must only toast, and must not start the cropper.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot retrieve image", ShadowToast.getTextOfLatestToast());

        backgroundDialog().findViewById(R.id.gal_bg_btn).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri image = Uri.fromFile(writePng(new File(activity.getCacheDir(), "pick.png"), 30, 30, Color.GREEN));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop request must fix the aspect ratio at 1, since X divided by Y is checked against
        // 1 with no tolerance.
        assertEquals(1, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, image));
        // A width of 30 shows the cropped 30 by 30 picture became the background drawable.
        assertEquals(30, bk_image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void backgroundTapLocksStickersAndAnUnlockedOneIsDragged() {
        addText("Hi", 0, Color.RED);
        TextSticker sticker = stickers().get(0);
        float x = ReflectionHelpers.getField(sticker, "x"), y = ReflectionHelpers.getField(sticker, "y");
        View main = activity.findViewById(R.id.main_layout);

        // A press and release at (5, 5), away from the sticker, locks the stickers.
        drag(main, 5, 5, 5, 5);
        assertTrue(ReflectionHelpers.<Boolean>getField(stickerView, "locked"));

        // Starts 10 px inside the sticker's position. The drag ends 30 px right and 20 px down, so
        // unlocking and moving both happen in one gesture.
        float cx = x + 10, cy = y + 10;
        drag(main, cx, cy, cx + 15, cy + 10, cx + 30, cy + 20, cx + 30, cy + 20);
        assertFalse(ReflectionHelpers.<Boolean>getField(stickerView, "locked"));
        // The sticker moves by exactly the drag distance, 30 and 20, within 0.01.
        assertEquals(x + 30, ReflectionHelpers.<Float>getField(sticker, "x"), 0.01);
        assertEquals(y + 20, ReflectionHelpers.<Float>getField(sticker, "y"), 0.01);
    }

    private File[] saved() {
        // listFiles gives null while the folder does not exist, which is how the tests see
        // "nothing saved yet".
        return new File(activity.getExternalFilesDir(null), "stylishsignatures").listFiles();
    }

    @Test
    public void saveAsksForStorageFirstAndThenSavesTheStickers() throws Exception {
        addText("Sign", 1, 0xff00c000);
        activity.findViewById(R.id.save_btn).performClick();
        // Without the permission, a save asks for WRITE_EXTERNAL_STORAGE and writes nothing.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(saved());

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Granting and then delivering the result with the editor's own request code must trigger
        // the save with no second tap.
        activity.onRequestPermissionsResult(Calligraphy.STORAGE_PERMISSION_REQ, new String[]{WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Saving finishes asynchronously, so the test waits for the success toast.
        waitFor(() -> "Successfully Saved To Gallery".equals(ShadowToast.getTextOfLatestToast()));
        File[] files = Objects.requireNonNull(saved());
        assertEquals(1, files.length);
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        // The PNG is the size of main_layout, the captured area.
        assertEquals(activity.main_layout.getWidth(), png.getWidth());
        assertEquals(activity.main_layout.getHeight(), png.getHeight());
        int[] pixels = new int[png.getWidth() * png.getHeight()];
        png.getPixels(pixels, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        boolean text = false;
        for (int pixel : pixels) {
            // Looks for one pixel exactly equal to the text colour, 0xff00c000. That holds even
            // with anti-aliasing, since the middle of a glyph keeps the full colour.
            text |= pixel == 0xff00c000;
        }
        assertTrue("the sticker's text is in the picture", text);
    }

    @Test
    public void saveExplainsBeforeAskingAndSavesAtOnceWhenAllowed() throws Exception {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.save_btn).performClick();
        // When a rationale is due, the editor explains first and does not request yet.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is posted rather than made during the click, so the looper must run once.
        idle(0);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With the permission already held, one tap saves straight away.
        activity.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "Successfully Saved To Gallery".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, saved().length);
    }

    @Test
    public void aSaveThatCannotBeWrittenIsReportedAndNotAddedToTheGallery() throws Exception {
        // A plain file where the folder should be makes writing impossible.
        assertTrue(new File(activity.getExternalFilesDir(null), "stylishsignatures").createNewFile());
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "Saving Failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save inserts nothing into MediaStore.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void backClosesTheScreen() {
        activity.findViewById(R.id.back_btn).performClick();
        // Back finishes only after a delay: not at once, but within 200 ms.
        assertFalse(activity.isFinishing());
        idle(200);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickersCloseWithNoResultOnBack() {
        for (Class<? extends Activity> picker : Arrays.asList(Fonts_Activity.class, Bgz.class, Zymbolx.class)) {
            Activity screen = Robolectric.buildActivity(picker).setup().get();
            screen.findViewById(R.id.back_btn).performClick();
            assertTrue(screen.isFinishing());
            // No picker sets a result on back, so the editor receives RESULT_CANCELED.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void helloIconEventToastsOnRelease() {
        // The same ACTION_UP event is passed to all three callbacks. Only onActionUp must react to
        // it.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        HelloIconEvent icon = new HelloIconEvent();
        icon.onActionDown(stickerView, event);
        icon.onActionMove(stickerView, event);
        assertNull(ShadowToast.getLatestToast());
        icon.onActionUp(stickerView, event);
        assertEquals("Hello World!", ShadowToast.getTextOfLatestToast());
    }
}
