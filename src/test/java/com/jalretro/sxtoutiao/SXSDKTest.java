/*
 * Checks the permission path. IsPermission is false for an unknown ad and for Banner before any
 * grant. CustomMethod with an unknown SDK or method asks for nothing, while the TouTiao
 * RequestPermission asks for exactly its two permissions. Granting both makes Banner report true.
 */
package com.jalretro.sxtoutiao;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalretro.sxpluginsdk.AdsManager;
import com.jalretro.sxpluginsdk.OtherSdkManager;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxpluginsdk.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SXSDKTest {

    @Test
    public void permissionIsAskedThroughCustomMethodAndReportedForTheAdsSdk() {
        GameHost host = new GameHost("default");
        AdsManager ads = SXPluginSDK.GetAdsManager();
        OtherSdkManager sdks = SXPluginSDK.GetOtherSdkManager();
        assertFalse(ads.IsPermission("Unknown"));
        assertFalse(ads.IsPermission("Banner"));
        sdks.CustomMethod("Unknown", "RequestPermission");
        sdks.CustomMethod("TouTiao", "Unknown");
        ShadowActivity activity = shadowOf(host.activity);
        // No request is recorded yet, so both unknown calls were ignored without throwing.
        assertTrue(activity.getLastRequestedPermission() == null);
        sdks.CustomMethod("TouTiao", "RequestPermission");
        assertArrayEquals(new String[] {READ_PHONE_STATE, ACCESS_COARSE_LOCATION}, activity.getLastRequestedPermission().requestedPermissions);
        activity.grantPermissions(READ_PHONE_STATE, ACCESS_COARSE_LOCATION);
        // Banner reaches SXSDK through its SDK ID 40.
        assertTrue(ads.IsPermission("Banner"));
    }
}
