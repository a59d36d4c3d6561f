// Ad SDK stand-in for StartApp, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with no ad.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd extends Ad {

    /** Apps build this in a field initialiser, before the activity is a usable context. */
    public StartAppAd(Context context) {
    }

    /** Reports the failure once the caller's current code has run, on the main thread. */
    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    /** No ad was ever received, so none is displayed. */
    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }
}
