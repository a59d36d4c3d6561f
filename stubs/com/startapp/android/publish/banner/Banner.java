// Ad SDK stand-in for StartApp, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with no ad.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
