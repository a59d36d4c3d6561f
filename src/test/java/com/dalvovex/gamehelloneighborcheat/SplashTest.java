/*
 * Robolectric tests for the splash screen soundmasterdevsplash when no ad arrives: it must open
 * the home screen once and finish, and neither its timer nor a splash left early may open home
 * afterwards. The timer checks sleep 10.5 seconds of real time and then idle the main looper, so
 * anything posted by then runs before the queue is inspected.
 */
package com.dalvovex.gamehelloneighborcheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Activity startSplash() {
        Activity splash = Robolectric.buildActivity(soundmasterdevsplash.class).setup().get();
        // Lets the ad failure callbacks, and the hand-over they lead to, run.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void opensHomeScreenWhenNoAdComes() {
        Activity splash = startSplash();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(soundmasterdevmain.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void timerOpensNoSecondHomeScreenAfterFailedAds() throws InterruptedException {
        Activity splash = startSplash();
        // Consumes the expected home intent, so that only a later, second one would show up below.
        shadowOf(splash).getNextStartedActivity();

        // Waits out the timer in real time, so this test takes more than ten seconds.
        Thread.sleep(10500);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingTheSplashEarlyOpensNoHomeScreen() throws InterruptedException {
        // Created and started but destroyed before resume and without idling, so any pending
        // callback runs only after the splash is gone.
        Activity splash = Robolectric.buildActivity(soundmasterdevsplash.class).create().start().destroy().get();

        Thread.sleep(10500);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
