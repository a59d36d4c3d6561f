// Ad SDK stand-in for AdMob, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final NoFillLoader loader = new NoFillLoader();

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here, unlike the SDK banner, which keeps it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        loader.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loader.load();
    }

    /** A destroyed banner reports nothing more to its listener. */
    public void destroy() {
        loader.adListener = null;
    }
}
