/*
 * Shows one chapter page, a bundled HTML asset, in a JavaScript-enabled WebView and links it to
 * the pages around it. Previous opens dalvovex3, next opens dalvovex5 after an AdMob interstitial,
 * home opens soundmasterdevmain, and the back key also returns to dalvovex3. Each move starts the
 * target activity and then finishes this one, so chapters replace each other rather than piling up
 * on the back stack. A banner is requested in onCreate; on its first failure it is hidden and a
 * StartApp banner plus a full StartApp ad take its place. The interstitial field doubles as a
 * one-shot flag, and the banner view and click sound are freed in onDestroy.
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
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class dalvovex4 extends AppCompatActivity {

    Button tappedButton;
    ProgressBar  progressBar;
    Button show;
    Button home;
    /**
     * Null until the first tap on next, then kept for the life of the activity; being non-null is
     * what blocks further interstitial requests.
     */
    private InterstitialAd admobinterstitial;
    /**
     * Built during field initialisation, before onCreate runs, with the activity as context; it is
     * only loaded and shown from showStartAppAds.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private WebView mWebView;
    private AdView mAdView;
    private MediaPlayer clickSound;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since every findViewById below, and the containers used by
        // showAdmobBanner, read from it.
        setContentView(R.layout.capter);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Created before the button listeners that call start() on it, and released in onDestroy.
        clickSound = MediaPlayer.create(this, R.raw.sound);

        showAdmobBanner();

        home = (Button) findViewById(R.id.button7);
        assert home != null;
        home.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Built from the application context; finish() then drops this chapter so the home
                // screen is not stacked on top of it.
                Intent i = new Intent(getApplicationContext(), soundmasterdevmain.class);
                startActivity(i);
                finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        mWebView.loadUrl("file:///android_asset/capterfour.html");
        mWebView.setWebViewClient(new WebViewClient()
        {
            // Loading the URL in the same view and returning true keeps followed links inside this
            // WebView instead of handing them to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        Button prev = (Button) findViewById(R.id.button1);
        assert prev != null;
        prev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // clickSound is created once per onCreate and shared by both buttons; start()
                // replays the same clip.
                clickSound.start();
                Intent i = new Intent(getApplicationContext(), dalvovex3.class);
                startActivity(i);
                finish();
                tappedButton = (Button) findViewById(R.id.button1);

            }
        });

        Button next = (Button) findViewById(R.id.button2);
        assert next != null;
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                clickSound.start();
                // The spinner covers the wait for the interstitial; nothing here hides it again,
                // it goes away with the activity.
                progressBar.setVisibility(View.VISIBLE);

                // A tap while the interstitial is pending starts no second one, so the next
                // chapter opens only once.
                if (admobinterstitial != null) {
                    return;
                }
                // A single interstitial per activity, with its unit id from string resources and a
                // default request.
                admobinterstitial = new InterstitialAd(getApplicationContext());
                admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));
                AdRequest adRequest = new AdRequest.Builder().build();
                admobinterstitial.loadAd(adRequest);

                admobinterstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // Left meanwhile by the back key, previous or home: neither show the ad
                        // nor move on.
                        if (isFinishing()) {
                            return;
                        }

                        // Normally true inside onAdLoaded; if not, the else branch moves on at
                        // once so the user is not left on the spinner.
                        if (admobinterstitial != null && admobinterstitial.isLoaded()) {

                            // Moving to the next chapter is deferred to onAdClosed, which runs
                            // once the user dismisses the ad.
                            admobinterstitial.show();
                        }
                        else {

                            Intent i = new Intent(getApplicationContext(), dalvovex5.class);
                            startActivity(i);
                            finish();
                            tappedButton = (Button) findViewById(R.id.button2);

                        }
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        if (isFinishing()) {
                            return;
                        }
                        Intent i = new Intent(getApplicationContext(), dalvovex5.class);
                        startActivity(i);
                        finish();
                        tappedButton = (Button) findViewById(R.id.button2);

                    }


                    public void onAdClosed() {
                        // Unlike the other two callbacks this one does not check isFinishing, so
                        // dismissing the ad always starts dalvovex5 and finishes this page.
                        Intent i = new Intent(getApplicationContext(), dalvovex5.class);
                        startActivity(i);
                        finish();
                        tappedButton = (Button) findViewById(R.id.button2);
                    }
                });
            }
        });
    }

    /**
     * The AdView is created in code and added to the admob_banner container; its listener reacts
     * only to failure, leaving the other callbacks empty.
     */
    private void showAdmobBanner(){
        mAdView = new AdView(getApplicationContext());
        LinearLayout bannerads = (LinearLayout) findViewById(R.id.admob_banner);
        bannerads.addView(mAdView);
        // SMART_BANNER lets the ad size follow the screen width.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.admob_banner));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        mAdView.loadAd(adRequestBuilder.build());
        mAdView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int error) {
                // Refreshes may fail again; only the first failure, while the banner still
                // shows, falls back to StartApp.
                if (mAdView.getVisibility() == View.GONE) {
                    return;
                }
                mAdView.setVisibility(View.GONE);
                showStartAppAds();
            }
            public void onAdOpened() {}
            public void onAdLeftApplication() { }
            public void onAdClosed() {}
            public void onAdLoaded() {}
        });
    }

    /**
     * Reached once per activity through the banner's visibility check; it initialises the StartApp
     * SDK with the app id from resources, adds a StartApp Banner to the startapp_banner container,
     * then loads a full StartApp ad and shows it as soon as it arrives. Load and display failures
     * are ignored.
     */
    private void showStartAppAds(){
        StartAppSDK.init(this, getString(R.string.startapp_app_id));
        LinearLayout startAppBannerLayout = (LinearLayout) findViewById(R.id.startapp_banner);
        Banner startAppBanner = new Banner(getApplicationContext());
        // Full width and natural height, centred horizontally and pinned to the parent's bottom.
        RelativeLayout.LayoutParams bannerParameters =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startAppBannerLayout.addView(startAppBanner, bannerParameters);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.Ad ad) { }
                    @Override
                    public void adDisplayed(com.startapp.android.publish.Ad ad) { }
                    @Override
                    public void adClicked(com.startapp.android.publish.Ad ad) { }
                    @Override
                    public void adNotDisplayed(Ad ad) {}});
            }
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.Ad ad) {}});
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key reopens dalvovex3 with CLEAR_TOP, which removes any activities above an
        // existing dalvovex3 instance, then finishes this page; other keys go straight to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent i = new Intent(getApplicationContext(), dalvovex3.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The banner view is destroyed and the MediaPlayer released before the superclass
        // teardown; the click sound can't be played after this.
        mAdView.destroy();
        clickSound.release();
        super.onDestroy();
    }
}
