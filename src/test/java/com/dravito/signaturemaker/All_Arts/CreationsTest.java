/*
 * Robolectric tests for the saved-pictures screens. Creation_All_Images lists the PNGs in the
 * app's external stylishsignatures folder as a grid, and Show_image pages through those paths from
 * a start index. Each test first writes solid-coloured pictures into that folder, then drives the
 * screens by clicks and checks centre pixels, started intents, toasts and the file system. The
 * tests cover opening, swiping, sharing through MediaStore and deleting.
 */
package com.dravito.signaturemaker.All_Arts;

import static com.dravito.signaturemaker.TestViews.waitFor;
import static com.dravito.signaturemaker.TestViews.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravito.signaturemaker.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * One colour per saved file, so a picture can be identified by any one of its pixels.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * The folder both screens read; the file names inside it are chosen by the tests.
     */
    private final File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "stylishsignatures");

    @Before
    public void start() {
        // Registers Picasso's provider so that Picasso can create its default instance when the
        // grid loads thumbnails under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Writes three 30 by 30 pictures, red, green and blue, and returns their paths in the order
     * listFiles gives. The tests compare against this order, not against the order the files were
     * written in.
     */
    private ArrayList<String> saveThree() throws Exception {
        for (int i = 0; i < 3; i++) {
            writePng(new File(folder, "MI_0" + i + ".png"), 30, 30, COLOURS[i]);
        }
        ArrayList<String> paths = new ArrayList<>();
        for (File file : folder.listFiles()) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private RecyclerView grid(Creation_All_Images activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private Show_image viewer(ArrayList<String> paths, int pos) {
        Intent intent = new Intent().putStringArrayListExtra("array", paths).putExtra("pos", pos);
        return Robolectric.buildActivity(Show_image.class, intent).setup().get();
    }

    /**
     * Reads the centre pixel, (15, 15) of a 30 by 30 picture, which is the file's single colour.
     */
    private int colourOf(String path) {
        return BitmapFactory.decodeFile(path).getPixel(15, 15);
    }

    /**
     * The ViewPager keeps neighbouring pages attached, so the child shown is the one whose left
     * edge equals the pager's scroll offset.
     */
    private int colourOnScreen(Show_image viewer) {
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                ImageView page = pager.getChildAt(i).findViewById(R.id.my_image);
                return ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(15, 15);
            }
        }
        throw new AssertionError("no page on screen");
    }

    @Test
    public void gridShowsEverySavedPictureInThreeColumns() throws Exception {
        Creation_All_Images empty = Robolectric.buildActivity(Creation_All_Images.class).setup().get();
        // With no folder contents the adapter holds zero items and nothing fails.
        assertEquals(0, grid(empty).getAdapter().getItemCount());

        saveThree();
        Creation_All_Images activity = Robolectric.buildActivity(Creation_All_Images.class).setup().get();
        RecyclerView grid = grid(activity);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Picasso loads thumbnails asynchronously, so the test waits until the third cell has a
        // drawable.
        waitFor(() -> ((ImageView) grid.getChildAt(2).findViewById(R.id.image_v)).getDrawable() != null);

        activity.findViewById(R.id.back_btn).performClick();
        // The finish is not immediate, so the main looper is run for 200 ms before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thumbnailOpensTheViewerThereAndPagesSwipe() throws Exception {
        ArrayList<String> paths = saveThree();
        Creation_All_Images activity = Robolectric.buildActivity(Creation_All_Images.class).setup().get();
        // Tapping the second cell must pass the whole path list and index 1, so the viewer can
        // page both ways from there.
        grid(activity).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Show_image.class.getName(), started.getComponent().getClassName());
        assertEquals(paths, started.getStringArrayListExtra("array"));
        assertEquals(1, started.getIntExtra("pos", -1));

        Show_image viewer = Robolectric.buildActivity(Show_image.class, started).setup().get();
        assertEquals(colourOf(paths.get(1)), colourOnScreen(viewer));
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colourOf(paths.get(2)), colourOnScreen(viewer));
    }

    @Test
    public void shareSendsThePictureOnScreenThroughMediaStore() throws Exception {
        Show_image viewer = viewer(saveThree(), 2);
        viewer.findViewById(R.id.btn_share).performClick();
        // Sharing first inserts the picture into MediaStore's external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri is that table's Uri plus a numeric row id, so the trailing "/digits" is
        // stripped before comparing.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), stream.toString().replaceAll("/\\d+$", ""));
    }

    @Test
    public void deleteRemovesTheFileAndTheResumedGridNoLongerShowsIt() throws Exception {
        ArrayList<String> paths = saveThree();
        ActivityController<Creation_All_Images> grid = Robolectric.buildActivity(Creation_All_Images.class).setup();
        Show_image viewer = viewer(paths, 1);
        viewer.findViewById(R.id.btn_del).performClick();
        assertFalse(new File(paths.get(1)).exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());

        // Pausing and resuming the grid makes it list the folder again, so the deleted file is
        // gone from its adapter.
        grid.pause().resume();
        assertEquals(2, grid(grid.get()).getAdapter().getItemCount());
        paths.remove(1);
        // The adapter's private list is compared as a set, because listing order is not fixed.
        assertEquals(new HashSet<>(paths), new HashSet<>(ReflectionHelpers.<List<String>>getField(grid(grid.get()).getAdapter(), "filePaths")));
    }

    @Test
    public void deleteRemovesThePageOnScreenAfterTheFolderHasChanged() throws Exception {
        ArrayList<String> paths = saveThree();
        Show_image viewer = viewer(paths, 2);
        // The first file is removed behind the viewer's back. The delete must still hit the page
        // on screen, path 2, and leave path 1 alone.
        assertTrue(new File(paths.get(0)).delete());
        viewer.findViewById(R.id.btn_del).performClick();
        assertFalse(new File(paths.get(2)).exists());
        assertTrue(new File(paths.get(1)).exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }
}
