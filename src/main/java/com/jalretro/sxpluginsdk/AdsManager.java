/*
 * Builds ad plugins by reflection from a JSON config chosen by channel name, stores each under its
 * configured ID, and routes later calls to the plugin with that ID. loadConfig must run before any
 * other method can reach a plugin. Until then, and for any unknown name, the void methods do
 * nothing and the boolean checks return false. Each config entry is applied in a fixed order:
 * extra parameters, then Init, then size, then position, so a plugin's sizing can read its
 * parameters.
 */
package com.jalretro.sxpluginsdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsManager {

    /**
     * Plugins keyed by the config entry's ID; a later entry with the same ID replaces the earlier
     * one.
     */
    private Map<String, SXInterfaceADS> adsMap = new HashMap<>();

    /**
     * Loads the class by name and calls its no-argument constructor; each of the three caught
     * failures yields null, so loadConfig skips that entry.
     */
    private SXInterfaceADS createAds(String className) {
        try {
            return (SXInterfaceADS) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("SXPluginSDK", "Don't Have [" + className + "] Class(SXInterfaceADS)");
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean AdsIsReady(String adsName) {
        SXInterfaceADS adsObject = this.adsMap.get(adsName);
        if (adsObject == null) {
            return false;
        }
        return adsObject.AdsIsReady();
    }

    /**
     * Creates a plugin only once: one that already reports IsCreated is left alone, so repeated
     * calls don't rebuild it.
     */
    public void Create(String adsName) {
        SXInterfaceADS adsObject = this.adsMap.get(adsName);
        if (adsObject != null && !adsObject.IsCreated()) {
            adsObject.Create();
        }
    }

    /**
     * Position and size are set before Create because a plugin can read them while creating; the
     * width and height given here replace the configured size.
     */
    public void CreateCustom(String adsName, int posx, int posy, int width, int height) {
        SXInterfaceADS adsObject = this.adsMap.get(adsName);
        if (adsObject != null && !adsObject.IsCreated()) {
            adsObject.SetBannerPos(posx, posy);
            adsObject.SetBannerSize(width, height);
            adsObject.Create();
        }
    }

    public void Destory(String adsName) {
        SXInterfaceADS adsObject = this.adsMap.get(adsName);
        if (adsObject != null) {
            adsObject.Destory();
        }
    }

    public void ForceUpdatePosition(String adsName, int posx, int posy) {
        SXInterfaceADS adsObject = this.adsMap.get(adsName);
        if (adsObject != null) {
            adsObject.ForceUpdatePosition(posx, posy);
        }
    }

    public void HideAds(String adsName) {
        SXInterfaceADS adsObject = this.adsMap.get(adsName);
        if (adsObject != null) {
            adsObject.HideAds();
        }
    }

    /**
     * Looks up the SDK by the plugin's SDK ID. When no such SDK is registered, permission counts
     * as granted (true), while an unknown ad name gives false.
     */
    public boolean IsPermission(String adsName) {
        SXInterfaceADS adsObject = this.adsMap.get(adsName);
        if (adsObject == null) {
            return false;
        }
        SXInterfaceSDK sdk = SXPluginSDK.GetSXInterfaceSDK(adsObject.GetSDKID());
        if (sdk == null) {
            return true;
        }
        return sdk.IsPermission();
    }

    public void LoadAds(String adsName) {
        SXInterfaceADS adsObject = this.adsMap.get(adsName);
        if (adsObject != null) {
            adsObject.LoadAds();
        }
    }

    public void ShowAds(String adsName) {
        SXInterfaceADS adsObject = this.adsMap.get(adsName);
        if (adsObject != null) {
            adsObject.ShowAds();
        }
    }

    /**
     * The config is a JSON object whose keys are channel names, plus an optional "default", each
     * mapping to an array of ad entries. A missing or null channel key with no default leaves the
     * map unchanged, and a config string that fails to parse is printed with nothing loaded.
     */
    public void loadConfig(String adsConfig) {
        String channelName = SXPluginSDK.GetChannelName();
        JSONObject object;
        try {
            object = new JSONObject(adsConfig);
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
            int i = 0;
            while (i < size) {
                object = array.optJSONObject(i);
                // Entries whose class can't be created are skipped, and the loop moves on to the
                // next one.
                SXInterfaceADS adsObject = createAds(object.optString("ClassName"));
                if (adsObject != null) {
                    String id = object.optString("ID");
                    String adsID = object.optString("ADSID");
                    // OtherParam is set before Init and sizing so that a plugin such as Banner can
                    // read it when choosing its size.
                    if (!object.isNull("OtherParam")) {
                        adsObject.SetOtherParam(object.optJSONObject("OtherParam"));
                    }
                    adsObject.Init(id, adsID);
                    // Size comes from an explicit ADSSize object, else a size type code, else code
                    // 0. For example, {"ADSSize":{"width":600,"height":90}} calls
                    // SetBannerSize(600, 90), and a missing width or height inside the object
                    // reads as 0.
                    if (!object.isNull("ADSSize")) {
                        JSONObject sizeObject = object.optJSONObject("ADSSize");
                        adsObject.SetBannerSize(sizeObject.optInt("width"), sizeObject.optInt("height"));
                    } else if (!object.isNull("ADSSizeType")) {
                        adsObject.SetBannerSize(object.optInt("ADSSizeType"));
                    } else {
                        adsObject.SetBannerSize(0);
                    }
                    // Position follows the same order: explicit ADSPos x/y, else an ADSPosType
                    // code, else code 0.
                    if (!object.isNull("ADSPos")) {
                        JSONObject positionObject = object.optJSONObject("ADSPos");
                        adsObject.SetBannerPos(positionObject.optInt("x"), positionObject.optInt("y"));
                    } else if (!object.isNull("ADSPosType")) {
                        adsObject.SetBannerPos(object.optInt("ADSPosType"));
                    } else {
                        adsObject.SetBannerPos(0);
                    }
                    this.adsMap.put(id, adsObject);
                }
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
