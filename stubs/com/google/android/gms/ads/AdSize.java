// Ad SDK stand-in for AdMob, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with "no fill".
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
