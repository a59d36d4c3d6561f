// Ad SDK stand-in for AdMob, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with "no fill".
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
