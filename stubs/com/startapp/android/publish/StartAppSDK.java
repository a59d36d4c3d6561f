// Ad SDK stand-in for StartApp, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with no ad.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    /** There is no ad server to register the app id with. */
    public static void init(Context context, String appId) {
    }
}
