/*
 * Stand-in for AdRequest and its Builder (com.google.android.gms:play-services-ads, not served
 * here): a request for an ad, which the stand-in never fills.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
