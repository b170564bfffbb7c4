package com.jalretro.sxpluginsdk;

/**
 * Ad events for the host, which hands its listener to SXPluginSDK.Init.
 */
public interface SXADSListener {

    /**
     * Both events carry the ad's name as the host passes it to AdsManager, such as Banner.
     */
    void onAdFailedToLoad(String adsName, String message);

    void onAdLoaded(String adsName);
}
