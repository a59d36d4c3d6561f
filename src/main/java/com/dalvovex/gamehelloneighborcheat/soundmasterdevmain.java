/*
 * Main menu screen: it shows a banner ad and six buttons, each of which opens its own chapter
 * screen (dalvovex1 to dalvovex6) after a full-screen AdMob interstitial. A tap plays a click
 * sound, shows the spinner and checks connectivity, then loads one interstitial whose listener
 * shows it when ready and starts the chapter screen and finishes this one when it closes or fails.
 * All six listeners share the admobinterstitial field, so whichever button loads first decides the
 * destination. If the banner fails, a StartApp banner and full-screen ad are tried instead. Back
 * asks before exiting and offers a store rating link, and onDestroy releases the banner and the
 * click sound.
 */
package com.dalvovex.gamehelloneighborcheat;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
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

public class soundmasterdevmain extends AppCompatActivity {

    /**
     * Built while the activity is being constructed, with this activity as its context; it is only
     * loaded and shown by showStartAppAds after an AdMob banner failure.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Created in code by showAdmobBanner rather than inflated from the layout, and destroyed in
     * onDestroy, so onCreate must run showAdmobBanner before the activity can be destroyed.
     */
    private AdView mAdView;
    /**
     * One player shared by all six buttons; each tap calls start on it, and it is released only in
     * onDestroy, after which it must not be started again.
     */
    private MediaPlayer clickSound;

    Button chapter1Button;
    Button chapter2Button;
    Button chapter3Button;
    Button chapter4Button;
    Button chapter5Button;
    Button chapter6Button;

    /**
     * Shown by every button tap and hidden again only in the offline branch; on the online path it
     * stays visible until the screen finishes.
     */
    ProgressBar progressBar;

    /**
     * Null until the first online tap, and never set back to null afterwards, so it also serves as
     * the marker that an interstitial is already in progress.
     */
    private InterstitialAd admobinterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the lookups for the
        // spinner, buttons and ad containers would return null.
        setContentView(R.layout.main);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        // Created from the raw sound resource once per screen rather than per tap, so repeated
        // taps replay the same player instead of allocating new ones.
        clickSound = MediaPlayer.create(soundmasterdevmain.this, R.raw.sound);

        // The banner is requested as soon as the screen opens, before the buttons are wired and
        // whether or not a network is present.
        showAdmobBanner();

        chapter1Button = (Button) findViewById(R.id.button12);
        // Java assert statements run only when assertions are enabled, so this line does not stop
        // a null button from reaching setOnClickListener.
        assert chapter1Button != null;
        chapter1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickSound.start();
                // The spinner is shown at once. The screen is left by finish() in every path
                // except the offline dialog, which hides the spinner again.
                progressBar.setVisibility(View.VISIBLE);
                if (checkInternetConnection()) {
                    // A tap on any button while an interstitial is pending starts no second one,
                    // so only the first tapped screen opens, and only once.
                    if (admobinterstitial != null) {
                        return;
                    }
                    // The ad is built with the application context and given the same interstitial
                    // unit ID from resources that every button uses.
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    // The listener is attached right after loadAd; every later outcome (shown,
                    // failed, closed) is handled here, and the chapter screen is opened only from
                    // these callbacks.
                    admobinterstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            // Left meanwhile by back and YES: neither show the ad nor move on.
                            if (isFinishing()) {
                                return;
                            }
                            // Loading is checked again before show; if the ad is somehow not
                            // ready, the user goes straight to the chapter screen instead of
                            // waiting on a spinner with no ad coming.
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                // Reached only when the ad reported loaded but cannot be shown;
                                // navigation then matches the failure path.
                                Intent i = new Intent(getApplicationContext(), dalvovex1.class);
                                startActivity(i);
                                // Finishing the menu keeps it off the back stack beneath the
                                // chapter screen, so back from the chapter does not return here.
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (isFinishing()) {
                                return;
                            }
                            // The error code is not inspected: any load failure, for example no
                            // fill, sends the user on to the chapter screen without an ad.
                            Intent i = new Intent(getApplicationContext(), dalvovex1.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            // The normal route to the chapter screen: the user dismisses the shown
                            // interstitial, then the chapter opens and the menu finishes.
                            Intent i = new Intent(getApplicationContext(), dalvovex1.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    // The dialog has only a message and no buttons, so the user dismisses it with
                    // back or a touch outside, and may tap again once connected.
                    AlertDialog.Builder alert = new AlertDialog.Builder(soundmasterdevmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    // Hiding the spinner here returns the screen to its idle state;
                    // admobinterstitial stays null, so a later tap can still start an ad.
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        chapter2Button = (Button) findViewById(R.id.button13);
        assert chapter2Button != null;
        // Same flow as the first button, with button13 opening dalvovex2.
        chapter2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickSound.start();
                progressBar.setVisibility(View.VISIBLE);
                if (checkInternetConnection()) {
                    // The guard reads the same shared field as the other five buttons, so an ad
                    // started from any of them blocks this one as well.
                    if (admobinterstitial != null) {
                        return;
                    }
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (isFinishing()) {
                                return;
                            }
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                // When this ad closes, it is this button's listener, not any
                                // other, that opens dalvovex2.
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), dalvovex2.class);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (isFinishing()) {
                                return;
                            }
                            Intent i = new Intent(getApplicationContext(), dalvovex2.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), dalvovex2.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(soundmasterdevmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });


        chapter3Button = (Button) findViewById(R.id.button14);
        assert chapter3Button != null;
        // Same flow as the first button, with button14 opening dalvovex3.
        chapter3Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickSound.start();
                progressBar.setVisibility(View.VISIBLE);
                if (checkInternetConnection()) {
                    if (admobinterstitial != null) {
                        return;
                    }
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (isFinishing()) {
                                return;
                            }
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), dalvovex3.class);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (isFinishing()) {
                                return;
                            }
                            Intent i = new Intent(getApplicationContext(), dalvovex3.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), dalvovex3.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(soundmasterdevmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });


        chapter4Button = (Button) findViewById(R.id.button15);
        assert chapter4Button != null;
        // Same flow as the first button, with button15 opening dalvovex4.
        chapter4Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickSound.start();
                progressBar.setVisibility(View.VISIBLE);
                if (checkInternetConnection()) {
                    if (admobinterstitial != null) {
                        return;
                    }
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (isFinishing()) {
                                return;
                            }
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), dalvovex4.class);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (isFinishing()) {
                                return;
                            }
                            Intent i = new Intent(getApplicationContext(), dalvovex4.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), dalvovex4.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(soundmasterdevmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        chapter5Button = (Button) findViewById(R.id.button16);
        assert chapter5Button != null;
        // Same flow as the first button, with button16 opening dalvovex5.
        chapter5Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickSound.start();
                progressBar.setVisibility(View.VISIBLE);
                if (checkInternetConnection()) {
                    if (admobinterstitial != null) {
                        return;
                    }
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (isFinishing()) {
                                return;
                            }
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), dalvovex5.class);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (isFinishing()) {
                                return;
                            }
                            Intent i = new Intent(getApplicationContext(), dalvovex5.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), dalvovex5.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(soundmasterdevmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        chapter6Button = (Button) findViewById(R.id.button17);
        assert chapter6Button != null;
        // Same flow as the first button, with button17 opening dalvovex6.
        chapter6Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickSound.start();
                progressBar.setVisibility(View.VISIBLE);
                if (checkInternetConnection()) {
                    if (admobinterstitial != null) {
                        return;
                    }
                    admobinterstitial = new InterstitialAd(getApplicationContext());
                    admobinterstitial.setAdUnitId(getString(R.string.admob_interstitial));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobinterstitial.loadAd(adRequest);

                    admobinterstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (isFinishing()) {
                                return;
                            }
                            if (admobinterstitial != null && admobinterstitial.isLoaded()) {
                                admobinterstitial.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), dalvovex6.class);
                                startActivity(i);
                                finish();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (isFinishing()) {
                                return;
                            }
                            Intent i = new Intent(getApplicationContext(), dalvovex6.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), dalvovex6.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(soundmasterdevmain.this);
                    alert.setMessage(getString(R.string.no_internet));
                    alert.show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Answers true only when there is an active network that is both available and connected; it
     * is called before every interstitial request.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Worked cases: with no network, getActiveNetworkInfo returns null, the inner expression
        // is true and the method returns false; on a network that is available and connected, all
        // three checks are false and it returns true. The network info is fetched up to three
        // times, one call per check.
        return !(conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable() || !conMgr.getActiveNetworkInfo().isConnected());
    }

    /**
     * Builds the AdMob banner in code, puts it in the admob_banner container, and on its first
     * load failure hides it and falls back to StartApp.
     */
    private void showAdmobBanner(){
        mAdView = new AdView(getApplicationContext());
        LinearLayout bannerads = (LinearLayout) findViewById(R.id.admob_banner);
        // The view is added to its container before its size and unit ID are set; both are set
        // before loadAd, which needs them.
        bannerads.addView(mAdView);
        // A smart banner takes the full screen width and picks its height from the screen size.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.admob_banner));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // A plain request with no targeting; refreshes after this first load are handled by the
        // AdView itself, which is why failures can repeat.
        mAdView.loadAd(adRequestBuilder.build());

        mAdView.setAdListener(new AdListener() {
            // Closed, left-application, opened and loaded events need no action here; only a
            // failed load changes the screen.
            @Override
            public void onAdClosed() {
            }

            // On a failed banner load the space is collapsed with GONE and the StartApp fallback
            // is tried instead.
            @Override
            public void onAdFailedToLoad(int error) {
                // Refreshes may fail again; only the first failure, while the banner still
                // shows, falls back to StartApp.
                if (mAdView.getVisibility() == View.GONE) {
                    return;
                }
                // Setting GONE both collapses the banner space and marks that the fallback has
                // run, which the guard above relies on.
                mAdView.setVisibility(View.GONE);
                // Because of that guard, this runs at most once per screen instance, so the
                // StartApp SDK is initialised and its banner added only once.
                showStartAppAds();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    /**
     * Fallback ad path: it initialises the StartApp SDK, adds a StartApp banner to the
     * startapp_banner container, and loads a full-screen StartApp ad that is shown as soon as it
     * arrives.
     */
    private void showStartAppAds(){
        // The SDK is initialised with the app ID from resources before any StartApp view or ad is
        // created below.
        StartAppSDK.init(this, getString(R.string.startapp_app_id));
        LinearLayout startAppBannerLayout = (LinearLayout)findViewById(R.id.startapp_banner);
        Banner startAppBanner = new Banner(getApplicationContext());
        // The parameters ask for full width and content height, centred horizontally and aligned
        // to the bottom.
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startAppBannerLayout.addView(startAppBanner, bannerParameters);

        // The full-screen ad is loaded in addition to the banner, so a banner failure can lead to
        // an interstitial appearing over the menu.
        startAppAd.loadAd(new AdEventListener()
        {
            @Override
            public void onReceiveAd(Ad ad) {
                // Shown directly from the receive callback, with no check on whether the user has
                // started leaving; none of the display events change the screen.
                startAppAd.showAd(new AdDisplayListener(){
                    @Override
                    public void adHidden(Ad paramAd) {
                    }
                    @Override
                    public void adDisplayed(Ad paramAd) {
                    }
                    @Override
                    public void adClicked(Ad paramAd) {
                    }
                    @Override
                    public void adNotDisplayed(Ad paramAd) {
                    }
                });
            }
            // A failed StartApp load is ignored, leaving the StartApp banner alone in place of the
            // hidden AdMob banner.
            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //IF BACK KEY PRESS
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The builder uses the activity as its context, since a dialog needs an activity
            // window.
            AlertDialog.Builder alert = new AlertDialog.Builder(soundmasterdevmain.this);

            alert.setMessage("Exit App..?");
            alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Closes only this activity; there is no separate shutdown of the app.
                    finish();
                }
            });

            alert.setNegativeButton("RATE APP", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The negative slot is used for rating, so this choice opens the store page
                    // and leaves the menu open behind it.
                    rateApp();
                }
            });
            alert.show();
            // Returning true consumes the back press, so the default back behaviour of finishing
            // the activity does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rate App Method
     * */
    public void rateApp() {
        try {
            // The market scheme works only when a store app is installed to handle it; otherwise
            // startActivity throws ActivityNotFoundException.
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // The fallback is the web page for the same package, which a browser can open; if
            // nothing handles it either, the exception is not caught here.
            Intent rateIntent = rateIntentForUrl("http://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    /**
     * Rate App URL to Market Method
     * */
    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));

        // NO_HISTORY keeps the store page out of the history once the user leaves it, and
        // MULTIPLE_TASK combined with a new-document or reset flag opens it apart from this app's
        // task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, NEW_DOCUMENT is used, the replacement for CLEAR_WHEN_TASK_RESET;
            // older versions use CLEAR_WHEN_TASK_RESET.
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);

        return intent;
    }

    @Override
    protected void onDestroy() {
        // Both the banner and the player are released before super.onDestroy; the click sound must
        // not be started after this release.
        mAdView.destroy();
        clickSound.release();
        super.onDestroy();
    }
}
