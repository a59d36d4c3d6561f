// Ad SDK stand-in for AdMob, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Reports no fill to whatever listener the ad holds once the caller's current code has run,
     * as a real load answers later on the main thread.
     */
    static void failLater(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
