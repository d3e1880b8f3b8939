package com.pellavio.ninjafights;

/**
 *
 * Ads manager interface, implemented by the platform launcher and used by NinjaFights
 */
public interface AdsManager {
    /**
     * The argument is passed in, but the shown implementation does not read it.
     */
    void showAds(boolean show);
    void showInterstitial();
}
