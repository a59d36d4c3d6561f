// Ad SDK stand-in for StartApp, which no registry here serves and whose ad servers cannot be
// reached: only the members that the app calls. Every load fails with no ad.
package com.startapp.android.publish;

public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
