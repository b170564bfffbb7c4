/*
 * Holds at most one analytics plugin, created by reflection from the channel's entry (or the
 * default entry) of a JSON config and initialised with its AppID, and forwards custom events to
 * it. Events sent before loadConfig, or after a failed creation, are dropped.
 */
package com.jalretro.sxpluginsdk;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisManager {

    /**
     * Null until loadConfig creates a plugin. A later loadConfig replaces it, or sets it back to
     * null when the class can't be created.
     */
    private SXInterfaceAnalysis analysis;

    /**
     * Each caught reflection failure gives null, which loadConfig treats as no plugin.
     */
    private SXInterfaceAnalysis createAnalysis(String className) {
        try {
            return (SXInterfaceAnalysis) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("SXPluginSDK", "Don't Have [" + className + "] Class(SXInterfaceAnalysis)");
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void CustomEvent(String eventName, Map eventInfo) {
        if (this.analysis != null) {
            this.analysis.CustomEvent(eventName, eventInfo);
        }
    }

    /**
     * Unlike the ad config, each channel maps to a single object rather than an array, and only
     * ClassName and AppID are read from it.
     */
    public void loadConfig(String analysisConfig) {
        String channelName = SXPluginSDK.GetChannelName();
        JSONObject object;
        try {
            object = new JSONObject(analysisConfig);
            JSONObject analysisObject;
            // Use the channel's own entry, falling back to "default"
            if (object.isNull(channelName)) {
                if (!object.isNull("default")) {
                    analysisObject = object.optJSONObject("default");
                } else {
                    return;
                }
            } else {
                analysisObject = object.optJSONObject(channelName);
            }
            this.analysis = createAnalysis(analysisObject.optString("ClassName"));
            if (this.analysis != null) {
                this.analysis.Init(analysisObject.optString("AppID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
