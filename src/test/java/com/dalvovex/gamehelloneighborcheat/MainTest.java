/*
 * Robolectric tests for the home screen soundmasterdevmain: its six chapter buttons, the offline
 * message, the exit dialog shown on Back with its rate-app choice, and the ad banner fallback. As
 * in ChapterTest, each test starts the activity, acts through a view or key event, idles the main
 * looper so posted work runs, then inspects the queued intents or the latest dialog. The click
 * sound is registered before each test and its player captured so its state can be checked. The
 * chapter list and assertOpened come from ChapterTest.
 */
package com.dalvovex.gamehelloneighborcheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Must equal the application id, since it builds both the raw resource URI and the expected
     * store links.
     */
    private static final String PACKAGE = "com.dalvovex.gamehelloneighborcheat";
    private MediaPlayer clickSound;

    @Before
    public void registerClickSound() {
        // Needed for the same reason as in ChapterTest: ShadowMediaPlayer must know a data source
        // before a player can use it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + PACKAGE + "/" + R.raw.sound),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clickSound = player);
    }

    private static Activity startHome() {
        return Robolectric.buildActivity(soundmasterdevmain.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachChapterButtonPlaysTheSoundAndOpensItsChapter() {
        // Listed in chapter order, so buttons[i] must open ChapterTest.CHAPTERS[i].
        int[] buttons = {R.id.button12, R.id.button13, R.id.button14, R.id.button15, R.id.button16, R.id.button17};
        for (int i = 0; i < buttons.length; i++) {
            Activity home = startHome();
            home.findViewById(buttons[i]).performClick();
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(clickSound).getState());
            assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar).getVisibility());
            // Presses the next button in the row, wrapping from the last to the first, while the
            // first press is still pending; the first must win and this one must start nothing.
            home.findViewById(buttons[(i + 1) % buttons.length]).performClick();

            idle();
            // Example: at i = 5 button17 is pressed, then button12, and only dalvovex6 may open.
            ChapterTest.assertOpened(ChapterTest.CHAPTERS[i], home);
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void offlineShowsNoInternetAndOpensNoChapter() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; it is set before the activity starts, so the
        // activity sees no connection from creation on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity home = startHome();

        home.findViewById(R.id.button12).performClick();
        idle();

        // Relies on the press having produced a dialog; if none was shown, getLatestDialog returns
        // null and this line throws.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.no_internet), message.getText().toString());
        // Offline, the press must neither start a chapter nor finish home.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    private static AlertDialog pressBack(Activity home) {
        // Back on home must bring up a dialog instead of leaving; the helper fails unless it is
        // showing and casts it to the support AlertDialog so its buttons can be reached.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    @Test
    public void backAsksBeforeExitAndYesCloses() {
        ActivityController<soundmasterdevmain> controller = Robolectric.buildActivity(soundmasterdevmain.class).setup();
        Activity home = controller.get();

        AlertDialog dialog = pressBack(home);
        // The message is compared literally, not through a string resource.
        assertEquals("Exit App..?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(home.isFinishing());

        // The positive button is the exit choice.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        // Destroying home must release the click player, leaving it in END.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clickSound).getState());
    }

    @Test
    public void rateAppOpensTheStorePage() {
        Activity home = startHome();

        // The negative button is the rate-app choice.
        pressBack(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Without checkActivities every intent is accepted, so the market link is the one queued.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), rate.getData());
    }

    @Test
    public void rateAppOpensTheWebPageWhenNoStoreApp() {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only a browser resolves the web link, and checkActivities makes startActivity throw for
        // any intent nobody resolves, so the market intent fails and the app must fall back to the
        // http link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity home = startHome();

        pressBack(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals(web, shadowOf(home).getNextStartedActivity().getData());
        // The web link is the only intent queued, so the failed market attempt left no entry.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void failedAdMobBannerGivesWayToStartAppBanner() {
        Activity home = startHome();
        View adView = ((ViewGroup) home.findViewById(R.id.admob_banner)).getChildAt(0);
        assertTrue(adView instanceof AdView);

        // Runs the posted load failure, which triggers the fallback checked below.
        idle();

        assertEquals(View.GONE, adView.getVisibility());
        assertTrue(((ViewGroup) home.findViewById(R.id.startapp_banner)).getChildAt(0) instanceof Banner);

        ((AdView) adView).loadAd(new AdRequest.Builder().build());
        idle();
        // A second failed load must not add another Banner.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.startapp_banner)).getChildCount());
    }
}
