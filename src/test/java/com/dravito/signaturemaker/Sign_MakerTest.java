/*
 * Drives the signature screen through its speed-dial actions, background dialog, gallery pick,
 * crop and save. start() builds a fresh activity per test; sign() draws a stroke so the pad is not
 * empty. In the gallery path, pick() answers the chooser's GET_CONTENT result. The activity then
 * starts the crop screen, and pickAndCrop() answers it with the same file, then waits for the
 * image to load off the main thread. Saving also runs off the main thread, so tests poll with
 * waitFor for its toast before checking the written file and the MediaStore insert.
 */
package com.dravito.signaturemaker;

import static com.dravito.signaturemaker.TestViews.drag;
import static com.dravito.signaturemaker.TestViews.pickColour;
import static com.dravito.signaturemaker.TestViews.waitFor;
import static com.dravito.signaturemaker.TestViews.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.leinardi.android.speeddial.FabWithLabelView;
import com.squareup.picasso.PicassoProvider;
import com.williamww.silkysignature.views.SignaturePad;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class Sign_MakerTest {
    private Sign_Maker activity;
    private SignaturePad pad;
    private ImageView bk_image;
    /**
     * The folder pictures are saved into; tests check whether it exists and what it holds.
     */
    private File saved;

    @Before
    public void start() {
        // Android creates the manifest's providers; Picasso finds its context through its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(Sign_Maker.class).setup().get();
        pad = activity.findViewById(R.id.signature_pad);
        bk_image = activity.findViewById(R.id.bk_image);
        // The save folder lives under the app's own external files directory.
        saved = new File(activity.getExternalFilesDir(null), "stylishsignatures");
    }

    /**
     * Each speed-dial item is a label plus a button; the tap goes to the button.
     */
    private void action(int id) {
        ((FabWithLabelView) activity.findViewById(id)).getFab().performClick();
    }

    private void sign() {
        // Down at (40,60), moves through (80,90) and (120,70), up at (160,110); a non-empty pad
        // proves the stroke was taken.
        drag(pad, 40, 60, 80, 90, 120, 70, 160, 110);
        assertFalse(pad.isEmpty());
    }

    private float width(String field) {
        // The pad keeps its widths as Integer fields; unboxing widens them to float for the delta
        // asserts.
        return ReflectionHelpers.<Integer>getField(pad, field);
    }

    @Test
    public void penMarkerAndClearActOnThePad() {
        sign();
        // Pen sets both widths to 3.
        action(R.id.fab_action6);
        assertEquals(3, width("mMinWidth"), 0);
        assertEquals(3, width("mMaxWidth"), 0);
        // Marker keeps the minimum at 3 but raises the maximum to 6.
        action(R.id.fab_action5);
        assertEquals(3, width("mMinWidth"), 0);
        assertEquals(6, width("mMaxWidth"), 0);
        // Clear empties the pad.
        action(R.id.fab_action4);
        assertTrue(pad.isEmpty());
    }

    @Test
    public void chosenPenColourBecomesThePadsColour() {
        action(R.id.fab_action3);
        // Moving the sliders and then cancelling must leave the pen blue.
        TestViews.cancelColour(0xff808080);
        assertEquals(Color.BLUE, ReflectionHelpers.<Paint>getField(pad, "mPaint").getColor());
        action(R.id.fab_action3);
        // OK applies the slider colour exactly, including the opaque alpha.
        pickColour(0xff20a040);
        assertEquals(0xff20a040, ReflectionHelpers.<Paint>getField(pad, "mPaint").getColor());
    }

    private Dialog backgroundDialog() {
        action(R.id.fab_action2);
        // The dialog opened by the background action is the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void colourAndTransparentBackgrounds() {
        backgroundDialog().findViewById(R.id.color_bg_btn).performClick();
        pickColour(0xff3366cc);
        assertEquals(0xff3366cc, ((ColorDrawable) bk_image.getBackground()).getColor());

        backgroundDialog().findViewById(R.id.trans_bg_btn).performClick();
        // Transparent also removes any image drawable and reports it in a toast.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) bk_image.getBackground()).getColor());
        assertNull(bk_image.getDrawable());
        assertEquals("Transparent Background Selected", ShadowToast.getTextOfLatestToast());
    }

    /** Chooses Gallery in the background dialog and answers the picker with this result. */
    private void pick(Intent result) {
        backgroundDialog().findViewById(R.id.gal_bg_btn).performClick();
        // The gallery button starts a chooser for a result; the GET_CONTENT request is inside its
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Intent get = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        // Delivers the answer to onActivityResult under the request code that was recorded.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
    }

    /** Picks the image from the gallery, crops it and returns the bitmap shown as background. */
    private Bitmap pickAndCrop(int width, int height) throws Exception {
        // A real yellow PNG in the cache directory, so the activity can read the picked URI.
        File image = writePng(new File(activity.getCacheDir(), "picked.png"), width, height, Color.YELLOW);
        // Robolectric's MediaStore answers getBitmap with a bitmap of the size it is given
        // (with legacy graphics: with native graphics it is always 100x100).
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(image), width, height);
        pick(new Intent().setData(Uri.fromFile(image)));
        // After a good pick the activity starts the crop screen, shown as UCropActivity.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop output is the same file, so the shown bitmap keeps the picked size unless it is
        // shrunk.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(image)));
        // The image is set asynchronously, so this polls until it appears.
        waitFor(() -> bk_image.getDrawable() != null);
        return ((BitmapDrawable) bk_image.getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void galleryImageIsCroppedAndShown() throws Exception {
        Bitmap shown = pickAndCrop(40, 60);
        assertEquals(40, shown.getWidth());
        assertEquals(60, shown.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void imageTallerThan2200IsShrunkBy30Percent() throws Exception {
        // 2300 is over 2200, so both sides scale by 0.7: 20 becomes 14 and 2300 becomes 1610.
        Bitmap shown = pickAndCrop(20, 2300);
        assertEquals(14, shown.getWidth());
        assertEquals(1610, shown.getHeight());
    }

    @Test
    public void pickWithoutAnImageIsReported() {
        // A result with no data URI gives the error toast.
        pick(new Intent());
        assertEquals("Cannot retrieve image", ShadowToast.getTextOfLatestToast());
        // The chooser was already taken in pick(), so null here means no crop screen was
        // requested.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void saveNeedsASignature() {
        action(R.id.fab_action1);
        assertEquals("Please Make Signature First", ShadowToast.getTextOfLatestToast());
        // Without a signature, not even the folder is created.
        assertFalse(saved.exists());
    }

    @Test
    public void saveWritesThePictureAndAddsItToTheGallery() throws Exception {
        sign();
        action(R.id.fab_action1);
        // Saving runs off the main thread, so this polls for its success toast.
        waitFor(() -> "Successfully Saved To Gallery".equals(ShadowToast.getTextOfLatestToast()));
        File[] files = Objects.requireNonNull(saved.listFiles());
        assertEquals(1, files.length);
        // MI_, eight digits, an underscore, six digits, then .png.
        assertTrue(files[0].getName().matches("MI_\\d{8}_\\d{6}\\.png"));
        View main = activity.findViewById(R.id.main_layout);
        Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
        // The picture is all of main_layout at its laid-out size, not just the pad.
        assertEquals(main.getWidth(), png.getWidth());
        assertEquals(main.getHeight(), png.getHeight());
        // The saved picture is inserted once into the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        // After saving, the speed dial is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speedDial).getVisibility());
    }

    @Test
    public void aSaveThatCannotBeWrittenIsReportedAndNotAddedToTheGallery() throws Exception {
        // A file where the folder belongs: no picture can be written into it.
        assertTrue(saved.createNewFile());
        sign();
        action(R.id.fab_action1);
        // The failure shows up as its own toast, reached by polling like a successful save.
        waitFor(() -> "Saving Failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed write makes no gallery insert.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speedDial).getVisibility());
    }

    @Test
    public void backClosesTheScreen() {
        // Back finishes the activity.
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
