// Ad SDK stand-in for AdMob, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The loading shared by AdView and InterstitialAd. */
final class NoFillLoader {
    AdListener adListener;

    /**
     * Reports no fill to the listener set by then, once the caller's current code has run, as a
     * real load answers later on the main thread.
     */
    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
