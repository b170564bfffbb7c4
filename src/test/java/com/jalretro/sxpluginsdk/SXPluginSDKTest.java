/*
 * Checks Init and the channel rule for configs. The shipped assets register SDK 40 and make Banner
 * and Feed ready. A config uses the channel's own array, else the default array, else nothing.
 */
package com.jalretro.sxpluginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SXPluginSDKTest {

    /**
     * Left open on purpose: each use appends an ID string and the closing brace.
     */
    private static final String BANNER = "{\"ClassName\":\"com.jalretro.sxtoutiao.Banner\",\"ADSID\":\"1\",\"ID\":";

    @Test
    public void initLaysTheFrameLayerOverTheContentAndLoadsTheShippedConfigs() {
        GameHost host = new GameHost("default");
        assertEquals(host.activity.findViewById(android.R.id.content), SXPluginSDK.GetFrameLayer().getParent());
        assertNotNull(SXPluginSDK.GetSXInterfaceSDK(40));
        AdsManager ads = SXPluginSDK.GetAdsManager();
        assertTrue(ads.AdsIsReady("Banner"));
        assertTrue(ads.AdsIsReady("Feed"));
        assertFalse(ads.AdsIsReady("Unknown"));
    }

    @Test
    public void configsTakeTheChannelsOwnEntryElseDefaultElseNothing() {
        // Init with channel store is what lets the store array win below.
        new GameHost("store");
        AdsManager ads = new AdsManager();
        ads.loadConfig("{\"default\":[" + BANNER + "\"A\"}],\"store\":[" + BANNER + "\"B\"}]}");
        assertTrue(ads.AdsIsReady("B"));
        assertFalse(ads.AdsIsReady("A"));
        // There is no store array, so the default entry C is used.
        ads.loadConfig("{\"default\":[" + BANNER + "\"C\"}]}");
        assertTrue(ads.AdsIsReady("C"));
        // Neither store nor default exists, so nothing loads.
        ads.loadConfig("{\"other\":[" + BANNER + "\"D\"}]}");
        assertFalse(ads.AdsIsReady("D"));
    }
}
