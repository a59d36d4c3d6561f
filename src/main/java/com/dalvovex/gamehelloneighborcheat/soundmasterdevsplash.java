package com.dalvovex.gamehelloneighborcheat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash that shows one interstitial (AdMob, else StartApp) and then opens the main screen. A
 * 10-second timer forces the move if no ad appears in time.
 */
public class soundmasterdevsplash extends AppCompatActivity {

    private StartAppAd startAppAd = new StartAppAd(this);

    public InterstitialAd admobinterstitial;

    /**
     * Milliseconds, so 10000 is a 10-second cap on waiting for an ad.
     */
    private static final int WAIT_TIME = 10000;

    private Timer waitTimer;

    /**
     * Set by the timer, or when the splash is destroyed, so that an ad arriving after the deadline
     * or after the splash is left is not shown. It is written on the timer thread and read on the
     * main thread, so it is volatile.
     */
    private volatile boolean interstitialCanceled = false;

    SharedPreferences prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        showAdmobAds();

        // The timer starts after the ad request. Whichever fires first, the ad or the timer,
        // decides the path.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The flag is set before posting to the UI thread, so an ad callback handled
                // afterwards sees it and skips showing.
                interstitialCanceled = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Timer threads cannot touch views or start activities directly, so the
                        // navigation is posted to the UI thread.
                        startsoundmasterdevmain();
                    }
                });
            }
        }, WAIT_TIME);
    }

    private void showAdmobAds() {
        admobinterstitial = new InterstitialAd(this);
        admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));
        admobinterstitial.loadAd(new AdRequest.Builder().build());
        admobinterstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (!interstitialCanceled) {
                    // Cancelling the timer stops it from navigating away while the ad is on
                    // screen. The main screen then opens only from onAdClosed.
                    waitTimer.cancel();
                    admobinterstitial.show();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // An AdMob failure does not cancel the timer. StartApp gets whatever remains of
                // the 10 seconds.
                showStartAppAds();
            }
            @Override
            public void onAdClosed() {
                startsoundmasterdevmain();
            }
        });
    }

    private void showStartAppAds() {
        StartAppSDK.init(this, getString(R.string.startapp_app_id));
        startAppAd.loadAd(new AdEventListener(){
            @Override
            public void onReceiveAd(Ad ad) {
                // A late StartApp ad is dropped. Its fallback callbacks then never fire, because
                // the timer has already navigated.
                if (!interstitialCanceled) {
                    waitTimer.cancel();
                    startAppAd.showAd(new AdDisplayListener(){
                        @Override
                        public void adHidden(Ad arg0) {
                            startsoundmasterdevmain();
                        }
                        @Override
                        public void adDisplayed(Ad arg0) {
                        }
                        // Both a click and a hidden ad may call startsoundmasterdevmain, which
                        // starts the main screen only once.
                        @Override
                        public void adClicked(Ad arg0) {
                            startsoundmasterdevmain();
                        }
                        @Override
                        public void adNotDisplayed(Ad arg0) {
                            startsoundmasterdevmain();
                        }
                    });
                }
            }
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // A StartApp failure cancels the timer and navigates at once, unless the timer has
                // already navigated, so the main screen is started only once.
                if (!interstitialCanceled) {
                    waitTimer.cancel();
                    startsoundmasterdevmain();
                }
            }
        });
    }

    /**
     * Every exit path from the splash ends here. finish() keeps back from returning to the splash,
     * and a finishing splash starts nothing more.
     */
    private void startsoundmasterdevmain() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(getBaseContext(), soundmasterdevmain.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // A splash left before an ad or the deadline leaves no timer or ad behind to navigate.
        waitTimer.cancel();
        interstitialCanceled = true;
        super.onDestroy();
    }
}
