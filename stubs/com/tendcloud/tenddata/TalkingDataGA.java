// Stand-in for the TalkingData analytics SDK (an analytics service that no registry serves): logs
// what the real one would report.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {

    private static String appID;

    /**
     * One ID for the device, made once and kept.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TalkingData", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    public static void init(Context context, String appID, String channelID) {
        TalkingDataGA.appID = appID;
        Log.i("TalkingData", "init appID=" + appID + " channel=" + channelID);
    }

    /**
     * An event before init is dropped.
     */
    public static void onEvent(String eventID, Map<String, Object> eventData) {
        if (appID != null) {
            Log.i("TalkingData", "event " + eventID + " " + eventData);
        }
    }
}
