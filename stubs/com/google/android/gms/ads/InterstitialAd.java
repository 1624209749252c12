// Stand-in for the ad SDK (not served here): there is no ad network, so no ad ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, unlike the SDK's.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
