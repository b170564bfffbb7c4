package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

/**
 * Any other SDK plugin, created by OtherSdkManager from an OtherSdkConfig.json entry; the host
 * reaches its public no-argument methods through OtherSdkManager.CustomMethod.
 */
public interface SXInterfaceOtherSDK {

    String GetSDKName();

    /**
     * config is this SDK's own OtherSdkConfig.json entry, and SXSDK reads AppID from it.
     */
    void Init(JSONObject config);
}
