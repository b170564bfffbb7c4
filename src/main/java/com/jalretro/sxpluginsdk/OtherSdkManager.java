/*
 * Creates extra SDK plugins by reflection from the channel's (or the default) array in a JSON
 * config, hands each one its whole config entry, and keys it by the name the plugin reports.
 * CustomMethod then calls a public no-argument method on a plugin by name, so the set of callable
 * actions depends on the plugin class rather than on this manager.
 */
package com.jalretro.sxpluginsdk;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherSdkManager {

    /**
     * Keyed by GetSDKName after Init, so the name can depend on the config the plugin received; a
     * repeated name keeps the last plugin.
     */
    private Map<String, SXInterfaceOtherSDK> sdkMap = new HashMap<>();

    private SXInterfaceOtherSDK createSdk(String className) {
        try {
            return (SXInterfaceOtherSDK) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("SXPluginSDK", "Don't Have [" + className + "] Class(SXInterfaceOtherSDK)");
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An unknown SDK name does nothing, and an unknown method name only prints a stack trace. An
     * exception thrown inside the called method arrives wrapped in InvocationTargetException and
     * is printed as well. getMethod finds only public methods, inherited ones included.
     */
    public void CustomMethod(String sdkName, String methodName) {
        SXInterfaceOtherSDK sdkObject = this.sdkMap.get(sdkName);
        if (sdkObject == null) {
            return;
        }
        try {
            // Invokes a public no-argument method on the SDK by name
            sdkObject.getClass().getMethod(methodName).invoke(sdkObject);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void loadConfig(String sdkConfig) {
        String channelName = SXPluginSDK.GetChannelName();
        JSONObject object;
        try {
            object = new JSONObject(sdkConfig);
            JSONArray array;
            // Use the channel's own entry, falling back to "default"
            if (object.isNull(channelName)) {
                if (!object.isNull("default")) {
                    array = object.optJSONArray("default");
                } else {
                    return;
                }
            } else {
                array = object.optJSONArray(channelName);
            }
            int size = array.length();
            for (int i = 0; i < size; i++) {
                object = array.optJSONObject(i);
                SXInterfaceOtherSDK sdkObject = createSdk(object.optString("ClassName"));
                if (sdkObject != null) {
                    // Init gets the whole entry, ClassName included, so each plugin reads its own
                    // keys; it runs before GetSDKName is asked for the map key.
                    sdkObject.Init(object);
                    this.sdkMap.put(sdkObject.GetSDKName(), sdkObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
