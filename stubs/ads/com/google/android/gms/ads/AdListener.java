/* Stand-in for the Google Mobile Ads SDK, which is not served here: it has no ad to give. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only this callback is here; the SDK's AdListener also has onAdLoaded, onAdClosed and others.
     */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
