package com.jalretro.sxpluginsdk;

/**
 * An ad SDK that registers with SXPluginSDK.SetSXInterfaceSDK under the ID its ads report.
 */
public interface SXInterfaceSDK {

    /**
     * True only when every runtime permission this SDK needs is granted.
     */
    boolean IsPermission();
}
