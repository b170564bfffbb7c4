/*
 * Drives the Feed ad. Each load brings three ads, which ShowAds hands out one at a time, newest
 * first, and a new load follows once they are used up. An ad whose image mode has no view shows
 * nothing, and HideAds empties the container. Destory from another thread clears the layer so that
 * Create works again, and a refused load reaches the listener.
 */
package com.jalretro.sxtoutiao;

import static com.jalretro.sxpluginsdk.GameHost.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretro.sxpluginsdk.AdsManager;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxpluginsdk.GameHost;
import com.jalretro.sxtoutiao.feedview.FeedItemView;

import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * JUnit builds a new instance for each test, so every test starts a fresh SDK.
     */
    private final GameHost host = new GameHost("default");
    private final AdsManager ads = SXPluginSDK.GetAdsManager();
    private final ViewGroup layer = SXPluginSDK.GetFrameLayer();

    /**
     * Shows the next ad and gives its view: title and description, then its media.
     */
    private FeedItemView showNext() {
        this.ads.ShowAds("Feed");
        idle();
        // Layer child 0 is the feed container, and its child 0 is the ad view.
        FeedItemView view = (FeedItemView) ((ViewGroup) this.layer.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view;
    }

    private static String title(FeedItemView view) {
        // Child 0 is the text column, and its child 0 is the title.
        return ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static int media(FeedItemView view) {
        // Child 1 is the media row, which holds one image view per image.
        return ((ViewGroup) view.getChildAt(1)).getChildCount();
    }

    @Test
    public void feedShowsThreeAdsOneByOneThenLoadsAgain() {
        this.ads.Create("Feed");
        this.ads.LoadAds("Feed");
        idle();
        // The stand-in gives a small, a large and a group ad; the last comes first.
        FeedItemView view = showNext();
        assertEquals("Feed ad 3", title(view));
        assertEquals(3, media(view));
        view = showNext();
        assertEquals("Feed ad 2", title(view));
        assertEquals(LinearLayout.VERTICAL, view.getOrientation());
        view = showNext();
        assertEquals("Feed ad 1", title(view));
        assertEquals(LinearLayout.HORIZONTAL, view.getOrientation());
        // By the time ad 1 is shown, a second load has answered.
        assertEquals(Arrays.asList("loaded Feed", "loaded Feed"), this.host.events);
        // Modes cycle every five ads: 4 is video, 5 vertical, 6 small again.
        assertEquals("Feed ad 6", title(showNext()));
        // Ad 5 has a vertical image, which no feed view shows.
        this.ads.ShowAds("Feed");
        idle();
        assertEquals(0, ((ViewGroup) this.layer.getChildAt(0)).getChildCount());
        assertEquals("Feed ad 4", title(showNext()));
        this.ads.HideAds("Feed");
        // HideAds leaves the container in the layer, but empty.
        assertEquals(0, ((ViewGroup) this.layer.getChildAt(0)).getChildCount());
    }

    @Test
    public void feedIsCreatedAgainAfterDestory() throws Exception {
        this.ads.Create("Feed");
        idle();
        // The game destroys it from its own thread.
        Executors.newSingleThreadExecutor().submit(() -> this.ads.Destory("Feed")).get();
        idle();
        assertEquals(0, this.layer.getChildCount());
        this.ads.Create("Feed");
        this.ads.LoadAds("Feed");
        idle();
        assertEquals(1, this.layer.getChildCount());
        assertEquals(Arrays.asList("loaded Feed"), this.host.events);
    }

    @Test
    public void failedLoadTellsTheListener() {
        // The TouTiao SDK started without an AppID refuses every load.
        SXPluginSDK.GetOtherSdkManager().loadConfig("{\"default\":[{\"ClassName\":\"com.jalretro.sxtoutiao.SXSDK\"}]}");
        this.ads.Create("Feed");
        this.ads.LoadAds("Feed");
        idle();
        // Only the failure is recorded; no loaded event follows.
        assertEquals(Arrays.asList("failed Feed"), this.host.events);
    }
}
