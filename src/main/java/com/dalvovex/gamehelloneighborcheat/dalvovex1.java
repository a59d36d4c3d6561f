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
 * One chapter screen. It shows capterone.html in a WebView with previous, next and home buttons,
 * and ad banners below. Previous goes to dalvovex6 and next goes to dalvovex2.
 */
public class dalvovex1 extends AppCompatActivity {

    private AdView mAdView;
    private MediaPlayer clickSound;
    private InterstitialAd admobinterstitial;
    /**
     * Built during field initialisation, before onCreate runs. Any work it does with the context
     * at that point sees an activity that is not yet set up.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    ProgressBar progressBar;
    private WebView mWebView;
    Button show, tappedButton, home;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capter);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);




        // A single player is shared by both click listeners; it is released when the screen is
        // destroyed.
        // Starting it again while it is still playing does not restart the sound.
        clickSound = MediaPlayer.create(this,R.raw.sound);




        showAdmobBanner();
        home = (Button) findViewById(R.id.button7);
        assert home != null;
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), soundmasterdevmain.class);
                startActivity(i);
                // Calling finish() after each hop keeps only one chapter screen on the back stack.
                finish();
            }
        });


        // Webview
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Enable Zoom in web view
        webSettings.setBuiltInZoomControls(true);

        //Load Html file from assets folder
        mWebView.loadUrl("file:///android_asset/capterone.html");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, external ones included, loads inside this WebView instead of opening
                // a browser.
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
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click sound comes from the activity that is finishing, so it can be cut
                // short when that activity is torn down.
                clickSound.start();
                Intent i = new Intent(getApplicationContext(), dalvovex6.class);
                startActivity(i);
                finish();
                // Only a field is assigned here, and nothing reads it afterwards.
                tappedButton = (Button) findViewById(R.id.button1);

            }
        });

        Button next = (Button) findViewById(R.id.button2);

        assert next != null;
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSound.start();
                // The spinner stays visible until one of the ad callbacks below leaves the screen.
                // The callbacks never hide it.
                progressBar.setVisibility(View.VISIBLE);

                // A tap while the interstitial is pending starts no second one, so the next
                // chapter opens only once.
                if (admobinterstitial != null) {
                    return;
                }
                admobinterstitial = new InterstitialAd(getApplicationContext());
                admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));
                AdRequest adRequest = new AdRequest.Builder().build();
                admobinterstitial.loadAd(adRequest);
                // The listener is attached after loadAd() is called. This relies on the load
                // callback arriving asynchronously, later than this line.
                admobinterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Left meanwhile by the back key, previous or home: neither show the ad
                        // nor move on.
                        if (isFinishing()) {
                            return;
                        }
                        // Once the ad is shown, navigation waits for onAdClosed. If the ad never
                        // loads, onAdFailedToLoad navigates at once.
                        if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                            admobinterstitial.show();
                        } else {
                            Intent i = new Intent(getApplicationContext(), dalvovex2.class);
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
                        // A failed load skips the ad and still moves on, so "next" leads on to
                        // dalvovex2 in the end.
                        Intent i = new Intent(getApplicationContext(), dalvovex2.class);
                        startActivity(i);
                        finish();
                        tappedButton = (Button) findViewById(R.id.button2);

                    }

                    @Override
                    public void onAdClosed() {
                        // The next chapter is opened only when the shown ad is dismissed.
                        Intent i = new Intent(getApplicationContext(), dalvovex2.class);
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
        // The banner is added to the layout before its size and unit id are set, and both must be
        // set before loadAd().
        mAdView = new AdView(getApplicationContext());
        LinearLayout bannerads = (LinearLayout) findViewById(R.id.admob_banner);
        bannerads.addView(mAdView);

        // Set an AdSize for AdView
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.admob_banner));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequestBuilder.build());
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // When the AdMob banner fails, its space is collapsed and StartApp ads are tried
                // in its place.
                // Refreshes may fail again; only the first failure, while the banner still
                // shows, falls back to StartApp.
                if (mAdView.getVisibility() == View.GONE) {
                    return;
                }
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
     * Runs only on an AdMob banner failure. It adds a StartApp banner and then shows a full
     * StartApp ad as soon as one arrives.
     */
    private void showStartAppAds() {
        //Show StartApp Ads
        StartAppSDK.init(this, getString(R.string.startapp_app_id));

        LinearLayout startAppBannerLayout = (LinearLayout)findViewById(R.id.startapp_banner);
        Banner startAppBanner = new Banner(getApplicationContext());
        // These rules are RelativeLayout rules but are passed to a LinearLayout, which ignores
        // alignment rules.
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startAppBannerLayout.addView(startAppBanner, bannerParameters);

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
        // Back leads to the main screen instead of the previous chapter. CLEAR_TOP drops any
        // activities that sit above an existing main instance.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent i = new Intent(getApplicationContext(), soundmasterdevmain.class );
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        // The key event is still passed to the superclass after finish(), so its default back
        // handling runs as well.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        clickSound.release();
        super.onDestroy();
    }
}
