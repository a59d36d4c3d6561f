/*
 * Robolectric tests that drive each of the six chapter activities in CHAPTERS and check the page
 * each one shows, where its buttons and back key lead, and how its ad banners fall back. Each
 * check builds a fresh activity through startChapter, acts on a view, then reads the next queued
 * intent from the activity's shadow through assertOpened, which MainTest also uses. Before each
 * test the click sound's resource is registered with ShadowMediaPlayer and the player the app
 * creates is captured so its state can be checked. Posted work runs only when a test idles the
 * main looper.
 */
package com.dalvovex.gamehelloneighborcheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest {

    /**
     * Chapter activities in reading order, paired by position with PAGES, so the two arrays must
     * keep the same length and order.
     */
    static final Class<?>[] CHAPTERS = {dalvovex1.class, dalvovex2.class, dalvovex3.class,
            dalvovex4.class, dalvovex5.class, dalvovex6.class};
    /**
     * Asset file names without the .html suffix, spelled exactly as the files under assets.
     */
    private static final String[] PAGES = {"capterone", "captertwo", "capterthree", "capterfour",
            "capterfive", "captersix"};
    /**
     * Newest MediaPlayer created since the listener was set; a test that starts several activities
     * sees only the last one.
     */
    private MediaPlayer clickSound;

    @Before
    public void registerClickSound() {
        // ShadowMediaPlayer accepts a data source only if it has media info for it, so the raw
        // sound's URI gets a 100 ms duration and no preparation delay before any activity builds
        // its player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "android.resource://com.dalvovex.gamehelloneighborcheat/" + R.raw.sound),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        // Overwrites the previous player each time, so later assertions always look at the most
        // recent activity's sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clickSound = player);
    }

    private static Activity startChapter(int i) {
        // setup() takes the activity through create, start and resume until visible, so views and
        // click handlers are ready; asSubclass throws if a listed class is not an Activity.
        return Robolectric.buildActivity(CHAPTERS[i].asSubclass(Activity.class)).setup().get();
    }

    static void assertOpened(Class<?> screen, Activity from) {
        // getNextStartedActivity removes the oldest queued intent, so this call consumes it; with
        // nothing queued it returns null and this line throws instead of failing an assertion.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void eachChapterShowsItsOwnPageAndKeepsLinksInside() throws Exception {
        for (int i = 0; i < CHAPTERS.length; i++) {
            Activity chapter = startChapter(i);
            WebView webView = chapter.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + PAGES[i] + ".html", shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
            assertTrue(webView.getSettings().getBuiltInZoomControls());
            // Reads the packaged page itself, so a page swapped between chapters is caught: index
            // 2 must contain the heading Chapter 3.
            try (InputStream page = chapter.getAssets().open(PAGES[i] + ".html")) {
                String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html.contains("<h1>Chapter " + (i + 1) + "</h1>"));
            }

            String link = "https://example.org/chapter";
            // The client must claim any outside link (true) and load it into the same WebView,
            // which the last loaded URL then shows.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
            assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void previousAndNextWrapRoundTheChapters() {
        for (int i = 0; i < CHAPTERS.length; i++) {
            Activity chapter = startChapter(i);
            chapter.findViewById(R.id.button1).performClick();
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(clickSound).getState());
            // (i + 5) % 6 is the previous chapter with wrap-around: from index 0 it gives 5, so
            // the first chapter's Previous button opens the sixth.
            assertOpened(CHAPTERS[(i + 5) % 6], chapter);

            // A fresh activity, because the one above is already finishing.
            chapter = startChapter(i);
            chapter.findViewById(R.id.button2).performClick();
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(clickSound).getState());
            assertEquals(View.VISIBLE, chapter.findViewById(R.id.progressBar).getVisibility());
            // A second press while the first is still pending; the assertNull below checks that it
            // queues no second screen.
            chapter.findViewById(R.id.button2).performClick();
            // Lets the work posted by the presses run before the started screen is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // (i + 1) % 6 wraps from the sixth chapter, index 5, back to index 0.
            assertOpened(CHAPTERS[(i + 1) % 6], chapter);
            assertNull(shadowOf(chapter).getNextStartedActivity());
        }
    }

    @Test
    public void homeAndBackKeyLeaveTheChapter() {
        for (int i = 0; i < CHAPTERS.length; i++) {
            // Kept as a controller so the activity can be destroyed and the player's release
            // checked.
            ActivityController<? extends Activity> left = Robolectric.buildActivity(CHAPTERS[i].asSubclass(Activity.class)).setup();
            left.get().findViewById(R.id.button7).performClick();
            // button7 leads to the home screen from every chapter.
            assertOpened(soundmasterdevmain.class, left.get());
            left.destroy();
            // Destroying the chapter must release its click player, which leaves it in END.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(clickSound).getState());

            Activity chapter = startChapter(i);
            // Back is pressed after Next, so only one screen may open: the one chosen by the back
            // key.
            chapter.findViewById(R.id.button2).performClick();
            chapter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            // Back from the first chapter goes home; from any other it opens the chapter before,
            // with no wrap-around, unlike the Previous button.
            assertOpened(i == 0 ? soundmasterdevmain.class : CHAPTERS[i - 1], chapter);
            assertNull(shadowOf(chapter).getNextStartedActivity());
        }
    }

    @Test
    public void failedAdMobBannerGivesWayToStartAppBanner() {
        Activity chapter = startChapter(0);
        View adView = ((ViewGroup) chapter.findViewById(R.id.admob_banner)).getChildAt(0);
        assertTrue(adView instanceof AdView);

        // The banner's load failure arrives through a posted callback, so the fallback happens
        // only once this idle runs it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, adView.getVisibility());
        // After the failure the AdMob view is hidden and a StartApp Banner sits in the second
        // container.
        assertTrue(((ViewGroup) chapter.findViewById(R.id.startapp_banner)).getChildAt(0) instanceof Banner);

        ((AdView) adView).loadAd(new AdRequest.Builder().build());
        // A further failed load must not add another Banner; the container keeps exactly one
        // child.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) chapter.findViewById(R.id.startapp_banner)).getChildCount());
    }
}
