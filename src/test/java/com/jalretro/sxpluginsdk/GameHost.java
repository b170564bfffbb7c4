/*
 * Builds a set-up Robolectric activity per host and runs SXPluginSDK.Init on it with the given
 * channel. Each ad callback is recorded in order as "loaded X" or "failed X". Because the SDK
 * state is static, the newest host replaces the one before.
 */
package com.jalretro.sxpluginsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Plays the game: a plain activity that starts the SDK and records its ad events.
 */
public class GameHost implements SXADSListener {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final List<String> events = new ArrayList<>();

    public GameHost(String channelName) {
        SXPluginSDK.Init(this.activity, channelName, this);
    }

    /**
     * Runs every task queued on the main looper, where ad loads answer.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onAdFailedToLoad(String adsName, String message) {
        this.events.add("failed " + adsName);
    }

    @Override
    public void onAdLoaded(String adsName) {
        this.events.add("loaded " + adsName);
    }
}
