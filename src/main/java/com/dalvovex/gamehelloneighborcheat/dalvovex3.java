/*
 * Shows the bundled page capterthree.html in a WebView using the shared capter layout. Home,
 * previous, next and the back key each start another screen and finish this one. Previous and back
 * go to dalvovex2 with no ad. Next goes to dalvovex4 only through the callbacks of a single AdMob
 * interstitial: after it is shown and closed, when it is not ready, or when it fails to load. The
 * banner is set up in onCreate and falls back to StartApp on its first failure; the banner view
 * and the click player are freed in onDestroy.
 */
package com.dalvovex.gamehelloneighborcheat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

/**
 * Third chapter screen, showing capterthree.html. Previous goes to dalvovex2 and next goes
 * to dalvovex4.
 */
public class dalvovex3 extends AppCompatActivity {

    /**
     * Set by showAdmobBanner in onCreate, and destroyed in onDestroy.
     */
    private AdView mAdView;
    private MediaPlayer clickSound;
    /**
     * Stays null until next is first tapped; after that, a non-null value blocks any further
     * interstitial request from this screen.
     */
    private InterstitialAd admobinterstitial;
    /**
     * Constructed along with the activity, but used only by showStartAppAds when the AdMob banner
     * fails.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    ProgressBar progressBar;
    private WebView mWebView;
    Button show, tappedButton, home;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view id used below must exist in this layout, or the cast lookup returns null and
        // the following call throws.
        setContentView(R.layout.capter);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        // One player serves both buttons and is released at onDestroy. A second start() call during
        // playback does not replay the sound.
        clickSound = MediaPlayer.create(this,R.raw.sound);

        // The banner request runs asynchronously; onCreate continues with the WebView and buttons
        // at once.
        showAdmobBanner();

        home = (Button) findViewById(R.id.button7);
        assert home != null;
        // Home opens soundmasterdevmain and finishes this screen, with no sound and no CLEAR_TOP
        // flag.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), soundmasterdevmain.class);
                startActivity(i);
                finish();
            }
        });


        // Webview
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        // Page scripts can run, and wide viewport with overview mode fits the asset page to the
        // screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Enable Zoom in web view
        webSettings.setBuiltInZoomControls(true);

        //Load Html file from assets folder
        mWebView.loadUrl("file:///android_asset/capterthree.html");

        // Every link followed inside the page is loaded into this same WebView, because the
        // handler loads it and returns true.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

        });

        // Button

        Button previous = (Button) findViewById(R.id.button1);

        assert previous != null;
        // Previous returns to dalvovex2 at once, after the click sound, without any ad.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSound.start();
                Intent i = new Intent(getApplicationContext(), dalvovex2.class);
                startActivity(i);
                finish();
                // Only an unused field is assigned here.
                tappedButton = (Button) findViewById(R.id.button1);

            }
        });

        Button next = (Button) findViewById(R.id.button2);

        assert next != null;
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSound.start();
                // The spinner becomes visible on the first tap and stays visible until the screen
                // is left.
                progressBar.setVisibility(View.VISIBLE);

                // A tap while the interstitial is pending starts no second one, so the next
                // chapter opens only once.
                if (admobinterstitial != null) {
                    return;
                }
                // The ad is built with the application context; the unit id comes from the
                // admob_interstitial string.
                admobinterstitial = new InterstitialAd(getApplicationContext());
                admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));
                AdRequest adRequest = new AdRequest.Builder().build();
                admobinterstitial.loadAd(adRequest);
                admobinterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Left meanwhile by the back key, previous or home: neither show the ad
                        // nor move on.
                        if (isFinishing()) {
                            return;
                        }
                        // On a normal load the ad is shown and dalvovex4 opens later, from
                        // onAdClosed. If the ad is not ready, the screen moves on to dalvovex4
                        // straight away.
                        if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                            admobinterstitial.show();
                        } else {
                            Intent i = new Intent(getApplicationContext(), dalvovex4.class);
                            startActivity(i);
                            finish();
                            tappedButton = (Button) findViewById(R.id.button2);

                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (isFinishing()) {
                            return;
                        }
                        // A failed load still advances to dalvovex4.
                        Intent i = new Intent(getApplicationContext(), dalvovex4.class);
                        startActivity(i);
                        finish();
                        tappedButton = (Button) findViewById(R.id.button2);

                    }

                    @Override
                    public void onAdClosed() {
                        // Runs after a shown interstitial is dismissed, and opens the next
                        // chapter.
                        Intent i = new Intent(getApplicationContext(), dalvovex4.class);
                        startActivity(i);
                        finish();
                        tappedButton = (Button) findViewById(R.id.button2);

                    }
                });

            }
        });

    }

    /**
     * Show AdMob Banner Ad
     */
    private void showAdmobBanner() {
        // The new view is placed into admob_banner first, then given a smart-banner size and its
        // unit id before loading.
        mAdView = new AdView(getApplicationContext());
        LinearLayout bannerads = (LinearLayout) findViewById(R.id.admob_banner);
        bannerads.addView(mAdView);

        // Set an AdSize for AdView
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.admob_banner));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequestBuilder.build());
        // Of the callbacks, only onAdFailedToLoad acts; the rest are left empty.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // On banner failure the AdMob space collapses and StartApp is tried instead.
                // Refreshes may fail again; only the first failure, while the banner still
                // shows, falls back to StartApp.
                if (mAdView.getVisibility() == View.GONE) {
                    return;
                }
                // GONE removes the banner's space, and it is also the flag that stops a repeated
                // fallback.
                mAdView.setVisibility(View.GONE);
                showStartAppAds();

            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Starts the StartApp SDK, places a full-width StartApp banner in startapp_banner, then loads
     * a StartApp ad and shows it the moment it is received. The GONE check in the banner listener
     * allows only one call per screen.
     */
    private void showStartAppAds() {
        //Show StartApp Ads
        StartAppSDK.init(this, getString(R.string.startapp_app_id));

        LinearLayout startAppBannerLayout = (LinearLayout)findViewById(R.id.startapp_banner);
        Banner startAppBanner = new Banner(getApplicationContext());
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The banner is centred horizontally and aligned to the bottom of its parent.
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startAppBannerLayout.addView(startAppBanner, bannerParameters);

        // If no ad is received, the failure callback does nothing and no second attempt is made.
        startAppAd.loadAd(new AdEventListener() {

            @Override
            public void onReceiveAd(com.startapp.android.publish.Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.Ad ad) {
                    }
                    @Override
                    public void adDisplayed(com.startapp.android.publish.Ad ad) {
                    }
                    @Override
                    public void adClicked(com.startapp.android.publish.Ad ad) {
                    }
                    @Override
                    public void adNotDisplayed(com.startapp.android.publish.Ad ad) {
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.Ad ad) {
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to dalvovex2, and CLEAR_TOP removes any activities stacked above an
        // existing instance of it.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Built with the application context; CLEAR_TOP returns to an existing dalvovex2 if
            // one is already in the stack.
            Intent i = new Intent(getApplicationContext(), dalvovex2.class );
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        // super.onKeyDown still runs for every key, including back after finish has been called.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The banner is freed and the click player released before super.onDestroy; the click
        // listeners must not run after this.
        mAdView.destroy();
        clickSound.release();
        super.onDestroy();
    }
}
