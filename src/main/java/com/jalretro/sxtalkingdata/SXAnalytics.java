/*
 * Adapts the analytics interface to TalkingData. Init starts the SDK with the given app ID and a
 * channel, then registers an anonymous account under the device ID, while events are passed
 * through unchanged.
 */
package com.jalretro.sxtalkingdata;

import android.app.Activity;

import com.jalretro.sxpluginsdk.SXInterfaceAnalysis;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

public class SXAnalytics implements SXInterfaceAnalysis {

    @Override
    public void CustomEvent(String eventName, Map eventInfo) {
        TalkingDataGA.onEvent(eventName, eventInfo);
    }

    @Override
    public void Init(String configID) {
        Activity activity = SXPluginSDK.GetActivity();
        // The Talking_Channel_ID manifest meta-data wins; when it is absent or empty, the plugin
        // SDK's channel name is used instead.
        String channel = SXPluginSDK.GetAppInfo().metaData.getString("Talking_Channel_ID", "");
        if (channel.isEmpty()) {
            channel = SXPluginSDK.GetChannelName();
        }
        TalkingDataGA.init(SXPluginSDK.GetActivity(), configID, channel);
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity)).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }
}
