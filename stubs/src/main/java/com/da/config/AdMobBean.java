// Stand-in for com.da.config.AdMobBean (the maker's ad-configuration SDK, not served by any Maven
// registry): one ad slot. Shows nothing.
package com.da.config;

public class AdMobBean {
    /** Set at start-up in the aries flavour. */
    public static boolean isAriesLauncher;

    /** Would open the ad; this stand-in has none. */
    public void openAd() {}
}
