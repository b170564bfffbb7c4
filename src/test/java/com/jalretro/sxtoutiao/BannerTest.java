/*
 * Drives the Banner through AdsManager on the frame layer. It is shown bottom-centre, moved so its
 * centre lands on a point, hidden with GONE, removed on Destory, and then created again. A second
 * case destroys it while its load or render is still queued and expects nothing to reach the
 * layer.
 */
package com.jalretro.sxtoutiao;

import static com.jalretro.sxpluginsdk.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jalretro.sxpluginsdk.AdsManager;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxpluginsdk.GameHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerShowsMovesHidesAndIsDestroyed() {
        GameHost host = new GameHost("default");
        AdsManager ads = SXPluginSDK.GetAdsManager();
        FrameLayout layer = SXPluginSDK.GetFrameLayer();
        ads.Create("Banner");
        ads.LoadAds("Banner");
        ads.ShowAds("Banner");
        // The load answer and the show both wait on the main looper.
        idle();
        assertEquals(Arrays.asList("loaded Banner"), host.events);
        FrameLayout banner = (FrameLayout) layer.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Bottom centre is what position code 1 maps to.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // Config size 320x50 at density 1, centred on (500, 300)
        ads.ForceUpdatePosition("Banner", 500, 300);
        // Left is 500 - 320 / 2 = 340 and top is 300 - 50 / 2 = 275.
        assertEquals(340, params.leftMargin);
        assertEquals(275, params.topMargin);
        ads.HideAds("Banner");
        assertEquals(View.GONE, banner.getVisibility());
        ads.Destory("Banner");
        // Destory removes the view at once, with no idle needed.
        assertEquals(0, layer.getChildCount());
        // A destroyed banner has no view to hide or move.
        ads.HideAds("Banner");
        ads.ForceUpdatePosition("Banner", 500, 300);
        ads.Create("Banner");
        assertEquals(1, layer.getChildCount());
    }

    @Test
    public void bannerDestroyedWhileItsAdLoadsOrRendersShowsNothing() {
        new GameHost("default");
        AdsManager ads = SXPluginSDK.GetAdsManager();
        ads.Create("Banner");
        ads.LoadAds("Banner");
        // Destroyed before idling, so the load answers with no banner left to fill.
        ads.Destory("Banner");
        idle();
        ads.Create("Banner");
        ads.LoadAds("Banner");
        // The ad arrives and its render is pending.
        shadowOf(Looper.getMainLooper()).runOneTask();
        ads.Destory("Banner");
        idle();
        // Neither late answer left a view behind.
        assertEquals(0, SXPluginSDK.GetFrameLayer().getChildCount());
    }
}
