/*
 * Walks through the game's side under Robolectric. It starts the SDK and asks for the TouTiao
 * permissions. It then creates, loads, shows, moves, hides and destroys the Banner and Feed ads,
 * and finally sends one analytics event.
 */
package com.jalretro.sxpluginsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, run by name: mvn -q test -Dtest=Example. It prints what happens and checks
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * The casts assume each child of the layer is a ViewGroup with FrameLayout params; any other
     * child would throw ClassCastException.
     */
    private static void printFrameLayer(String when) {
        ViewGroup layer = SXPluginSDK.GetFrameLayer();
        System.out.println(when + ": the frame layer holds " + layer.getChildCount() + " view(s)");
        for (int i = 0; i < layer.getChildCount(); i++) {
            ViewGroup view = (ViewGroup) layer.getChildAt(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            System.out.println("  view " + i + ": " + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden") + ", "
                    + view.getChildCount() + " child(ren), " + params.width + "x" + params.height + ", gravity " + params.gravity
                    + ", margins " + params.leftMargin + "," + params.topMargin);
        }
    }

    @Test
    public void run() {
        // Sends android.util.Log output, such as what the analytics plugin logs, to the console.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SXPluginSDK.Init(activity, "default", new SXADSListener() {
            @Override
            public void onAdFailedToLoad(String adsName, String message) {
                System.out.println("listener: " + adsName + " failed to load: " + message);
            }

            @Override
            public void onAdLoaded(String adsName) {
                System.out.println("listener: " + adsName + " loaded");
            }
        });
        AdsManager ads = SXPluginSDK.GetAdsManager();
        // SXSDKTest expects false here, before any grant.
        System.out.println("IsPermission(Banner): " + ads.IsPermission("Banner"));
        SXPluginSDK.GetOtherSdkManager().CustomMethod("TouTiao", "RequestPermission");
        // Robolectric records the request instead of showing a dialog, so this prints the two
        // permissions SXSDK asks for.
        System.out.println("asked for: " + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        for (String name : new String[] {"Banner", "Feed"}) {
            ads.Create(name);
            ads.LoadAds(name);
        }
        // Load answers wait on the main looper, so nothing arrives until it is idled; the shows
        // are idled again before printing.
        shadowOf(Looper.getMainLooper()).idle();
        ads.ShowAds("Banner");
        ads.ShowAds("Feed");
        shadowOf(Looper.getMainLooper()).idle();
        printFrameLayer("Banner (view 0) and Feed (view 1) shown");
        // By BannerTest's rule, the 320x50 banner centred on 400,300 gets left margin 400 - 160 =
        // 240 and top margin 300 - 25 = 275.
        ads.ForceUpdatePosition("Banner", 400, 300);
        ads.HideAds("Feed");
        printFrameLayer("Banner centred on 400,300, Feed hidden");
        ads.Destory("Banner");
        ads.Destory("Feed");
        shadowOf(Looper.getMainLooper()).idle();
        printFrameLayer("Both destroyed");
        // SXAnalyticsTest shows such an event logged as the event name followed by its map, here
        // event level_up {level=2}.
        SXPluginSDK.GetAnalysisManager().CustomEvent("level_up", Collections.singletonMap("level", 2));
    }
}
