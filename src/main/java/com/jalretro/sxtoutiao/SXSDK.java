/*
 * Starts the TouTiao ad SDK with the AppID from its config entry and stores itself under SDK ID
 * 40. Ads that report that ID can then ask it whether both runtime permissions are held. The host
 * triggers the matching request by name.
 */
package com.jalretro.sxtoutiao;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalretro.sxpluginsdk.SXInterfaceOtherSDK;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

/**
 * The TouTiao SDK: started from OtherSdkConfig.json with its AppID, and registered as SDK 40, the
 * ID that Banner and Feed report.
 */
public class SXSDK implements SXInterfaceOtherSDK, SXInterfaceSDK {

    /**
     * IsPermission and RequestPermission both read this one list, so the check and the request
     * always cover the same permissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    public String GetSDKName() {
        return "TouTiao";
    }

    @Override
    public void Init(JSONObject config) {
        // A missing AppID does not throw here; FeedTest shows that later loads fail instead.
        TTAdSdk.init(SXPluginSDK.GetActivity(), new TTAdConfig.Builder().appId(config.optString("AppID")).build());
        SXPluginSDK.SetSXInterfaceSDK(40, this);
    }

    @Override
    public boolean IsPermission() {
        Activity activity = SXPluginSDK.GetActivity();
        // Returns false at the first permission not granted, so true means every permission in the
        // list is held.
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reached by the host through OtherSdkManager.CustomMethod("TouTiao", "RequestPermission").
     */
    public void RequestPermission() {
        // The request code is fixed at 0; the user's answer arrives through the activity, not this
        // class.
        SXPluginSDK.GetActivity().requestPermissions(PERMISSIONS, 0);
    }
}
