/*
 * Drives the home screen under Robolectric. Each test taps a button or a menu entry, then checks
 * which activity intent was started or which toast appeared. started() is the shared path: click,
 * run only the work that is due now, confirm nothing has launched yet, then move the clock on 200
 * ms so the delayed launch fires. menu() opens the popup and checks the item order, so that later
 * clicks by position hit the intended entry.
 */
package com.dravito.signaturemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import com.dravito.signaturemaker.All_Arts.Creation_All_Images;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own activity,
     * already taken through create, start, resume and visible.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Taps a home button and returns the screen it opens once the ~110 ms animation has run. */
    private Intent started(int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // idle() runs only tasks due at the current time, so a null here shows the launch is
        // posted with a delay rather than started directly.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 200 ms is past the launch delay, so the posted start runs within this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(activity).getNextStartedActivity();
    }

    private Class<?> open(int button) {
        // Loads the started component's class by name so tests can compare Class objects. An
        // intent without a component would fail here.
        return ReflectionHelpers.loadClass(getClass().getClassLoader(), started(button).getComponent().getClassName());
    }

    @Test
    public void launchShowsTheButtonsAndRequestsTheBanner() {
        // isShown needs the view and every ancestor to be visible and attached.
        for (int id : new int[]{R.id.make_sign_btns, R.id.auto_sign_btn, R.id.about_us_btn, R.id.creat_btn, R.id.menu_btn}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // showBannerAd runs only once the ads stand-in has initialised.
        assertNotNull(ReflectionHelpers.getField(activity, "adView"));
    }

    @Test
    public void makeSignatureOpensSignMaker() {
        assertEquals(Sign_Maker.class, open(R.id.make_sign_btns));
    }

    @Test
    public void autoSignatureOpensCalligraphy() {
        assertEquals(Calligraphy.class, open(R.id.auto_sign_btn));
    }

    @Test
    public void aboutOpensAboutUsWhoseBackButtonClosesIt() {
        Intent intent = started(R.id.about_us_btn);
        assertEquals(About_us.class.getName(), intent.getComponent().getClassName());
        // Builds About_us from the exact intent the home screen produced, so it starts with the
        // same extras.
        About_us about = Robolectric.buildActivity(About_us.class, intent).setup().get();
        about.findViewById(R.id.back_btn).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void creationsOpensTheGrid() {
        assertEquals(Creation_All_Images.class, open(R.id.creat_btn));
    }

    @Test
    public void tapsDuringTheDelayOpenOneScreenForTheLastTap() {
        activity.findViewById(R.id.make_sign_btns).performClick();
        activity.findViewById(R.id.creat_btn).performClick();
        // Both taps land inside the delay; after 500 ms the test requires one start, for the
        // second tap only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(".All_Arts.Creation_All_Images", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        // getNextStartedActivity removes each intent it returns, so null means no second screen
        // was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private ListView menu() {
        activity.findViewById(R.id.menu_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the newest window, so its list is searched there.
        ListView list = TestViews.find(TestViews.topWindow(), ListView.class);
        // Titles are checked here because the tests click by position: 0 is Rate, 1 is Share.
        assertEquals("Rate", ((MenuItem) list.getAdapter().getItem(0)).getTitle().toString());
        assertEquals("Share", ((MenuItem) list.getAdapter().getItem(1)).getTitle().toString());
        return list;
    }

    @Test
    public void menuRateOpensTheStoreOrToastsWithoutOne() {
        menu().performItemClick(null, 0, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.dravito.signaturemaker"), store.getData());

        // With checkActivities on, startActivity throws when no activity resolves the intent. The
        // market link then has no handler, so the second Rate must end in the toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        menu().performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(" Something happened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuShareOpensAChooserWithTheStoreLink() {
        menu().performItemClick(null, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.dravito.signaturemaker",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
