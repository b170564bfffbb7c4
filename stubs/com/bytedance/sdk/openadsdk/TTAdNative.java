// Stand-in for the TouTiao ad SDK (an ad service that no registry serves): loads placeholder ads,
// answering later on the main looper as the real service does.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface FeedAdListener extends CommonListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static final int[] IMAGE_MODES = {TTAdConstant.IMAGE_MODE_SMALL_IMG, TTAdConstant.IMAGE_MODE_LARGE_IMG,
            TTAdConstant.IMAGE_MODE_GROUP_IMG, TTAdConstant.IMAGE_MODE_VIDEO, TTAdConstant.IMAGE_MODE_VERTICAL_IMG};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int feedAdCount;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Answers on the main looper: onError when the SDK was not started with an app ID or the slot
     * has no code ID, else runs the load.
     */
    private void answer(final AdSlot slot, final CommonListener listener, final Runnable load) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isStarted()) {
                    listener.onError(40000, "SDK not started with an app ID");
                } else if (slot == null || slot.codeId == null || slot.codeId.isEmpty()) {
                    listener.onError(40000, "no code ID");
                } else {
                    load.run();
                }
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(TTAdNative.this.context, slot)));
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    int number = ++TTAdNative.this.feedAdCount;
                    ads.add(new TTFeedAd(TTAdNative.this.context, "Feed ad " + number, IMAGE_MODES[(number - 1) % IMAGE_MODES.length]));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }
}
