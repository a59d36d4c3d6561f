// Ad SDK stand-in for AdMob, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final NoFillLoader loader = new NoFillLoader();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        loader.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loader.load();
    }

    /**
     * Always false here, whereas the SDK returns true after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded here, so there is nothing to show. */
    public void show() {
    }
}
