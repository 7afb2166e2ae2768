/* Stand-in for the Google Mobile Ads SDK, which is not served here: it has no ad to give. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always fails with no fill, at once on the caller's thread; the SDK loads in the
        // background and calls back later.
        listener.onAdFailedToLoad(LoadAdError.NO_FILL);
    }

    public static class Builder {
        private AdListener listener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
