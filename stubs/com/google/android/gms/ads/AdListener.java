// Stand-in for the ad SDK (not served here): there is no ad network, so no callback ever fires.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
