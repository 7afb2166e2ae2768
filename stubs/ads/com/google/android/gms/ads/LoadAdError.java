/* Stand-in for the Google Mobile Ads SDK, which is not served here: it has no ad to give. */
package com.google.android.gms.ads;

public class LoadAdError {
    /**
     * This is the only error here; the SDK's errors also carry a code and a domain.
     */
    public static final LoadAdError NO_FILL = new LoadAdError("No ad to give (stand-in)");
    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
