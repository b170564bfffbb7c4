// Stand-in for the TouTiao ad SDK (an ad service that no registry serves): its entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static String appId;

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static void init(Context context, TTAdConfig config) {
        appId = config.appId;
    }

    static boolean isStarted() {
        return appId != null && !appId.isEmpty();
    }
}
