/*
 * Stand-in for AdSize (play-services-ads, not served here): the size of a banner, in dp; -1 wide
 * is the full width, -2 high picks the height from the screen.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
