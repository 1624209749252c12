// Stand-in for the ad SDK (not served here): the rewarded video ad, which the editor never creates.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    boolean isLoaded();

    void loadAd(String adUnitId, AdRequest request);
}
