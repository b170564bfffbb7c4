/*
 * Holds the process-wide state the plugins share: the host activity and its listener, the channel
 * name, manifest metadata and screen density. It also holds a full-screen frame layer over the
 * game's content, the three managers, and a map from SDK ID to registered ad SDK. Init must run
 * before any getter is used, since every field stays null or zero until then. Init reads three
 * JSON assets in a fixed order and hands each one present to its manager's loadConfig, skipping
 * any that is missing. Calling Init again replaces every field and empties the SDK map.
 */
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The start: the game calls Init once with its activity, then reaches every job through the
 * managers.
 */
public class SXPluginSDK {

    private static Activity activity;
    private static AdsManager adsManager;
    private static SXADSListener adsListener;
    private static AnalysisManager analysisManager;
    private static ApplicationInfo appInfo;
    private static String channelName;
    private static FrameLayout frameLayer;
    private static OtherSdkManager otherSdkManager;
    private static float scaleFactor;
    /**
     * Keyed by the ID an ad reports through GetSDKID; SXSDK registers itself here as 40.
     */
    private static Map<Integer, SXInterfaceSDK> sdkMap = new HashMap<>();

    public static void Init(Activity activity, String channelName, SXADSListener listener) {
        SXPluginSDK.activity = activity;
        SXPluginSDK.channelName = channelName;
        SXPluginSDK.adsListener = listener;
        try {
            // Metadata is requested so plugins can read manifest entries through GetAppInfo; if
            // the lookup fails, appInfo keeps its earlier value, which is null on the first Init.
            appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Pixels per dp, for example 2.0 on a 320-dpi screen; convertPixelsToDp divides by it.
        scaleFactor = activity.getResources().getDisplayMetrics().density;
        // Created at once so plugins can hold it; laid over the game's content on the UI thread.
        frameLayer = new FrameLayout(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SXPluginSDK.activity.addContentView(frameLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        // Cleared before the managers are built, so SDKs registered by an earlier Init do not
        // outlive it.
        sdkMap.clear();
        otherSdkManager = new OtherSdkManager();
        analysisManager = new AnalysisManager();
        adsManager = new AdsManager();
        // Other SDKs come first, since an ad SDK must be up before its ads are created.
        String config = readAsset("OtherSdkConfig.json");
        if (config != null) {
            otherSdkManager.loadConfig(config);
        }
        config = readAsset("AnalysisConfig.json");
        if (config != null) {
            analysisManager.loadConfig(config);
        }
        config = readAsset("AdsConfig.json");
        if (config != null) {
            adsManager.loadConfig(config);
        }
    }

    /**
     * A missing asset gives null.
     */
    private static String readAsset(String fileName) {
        try (InputStream in = activity.getAssets().open(fileName)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            return null;
        }
    }

    public static Activity GetActivity() {
        return activity;
    }

    public static SXADSListener GetADSListener() {
        return adsListener;
    }

    public static AdsManager GetAdsManager() {
        return adsManager;
    }

    public static AnalysisManager GetAnalysisManager() {
        return analysisManager;
    }

    public static ApplicationInfo GetAppInfo() {
        return appInfo;
    }

    public static String GetChannelName() {
        return channelName;
    }

    public static FrameLayout GetFrameLayer() {
        return frameLayer;
    }

    public static OtherSdkManager GetOtherSdkManager() {
        return otherSdkManager;
    }

    public static float GetScaleFactor() {
        return scaleFactor;
    }

    public static SXInterfaceSDK GetSXInterfaceSDK(Integer sdkID) {
        return sdkMap.get(sdkID);
    }

    /**
     * A later registration under the same ID replaces the earlier one.
     */
    public static void SetSXInterfaceSDK(Integer sdkID, SXInterfaceSDK sdk) {
        sdkMap.put(sdkID, sdk);
    }
}
