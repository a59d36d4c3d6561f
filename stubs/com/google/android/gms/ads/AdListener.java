// Ad SDK stand-in for AdMob, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with "no fill".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
