package com.jalretro.sxtoutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalretro.sxpluginsdk.SXPluginSDK;

/**
 * Hands each ad its loader from the TouTiao SDK, which SXSDK starts.
 */
public class AdNativeProvider {

    private static final AdNativeProvider instance = new AdNativeProvider();

    public static AdNativeProvider getInstance() {
        return instance;
    }

    /**
     * Each call gives a new loader, tied to the activity of the latest SXPluginSDK.Init.
     */
    public TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(SXPluginSDK.GetActivity());
    }
}
