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

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static final int[] IMAGE_MODES = {TTAdConstant.IMAGE_MODE_SMALL_IMG, TTAdConstant.IMAGE_MODE_LARGE_IMG,
            TTAdConstant.IMAGE_MODE_GROUP_IMG, TTAdConstant.IMAGE_MODE_VIDEO};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int feedAdCount;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Why a load is refused, or null when it can go ahead.
     */
    private static String refusal(AdSlot slot) {
        if (!TTAdSdk.isStarted()) {
            return "SDK not started with an app ID";
        }
        if (slot == null || slot.codeId == null || slot.codeId.isEmpty()) {
            return "no code ID";
        }
        return null;
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                String refusal = refusal(slot);
                if (refusal != null) {
                    listener.onError(40000, refusal);
                } else {
                    listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(TTAdNative.this.context, slot)));
                }
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                String refusal = refusal(slot);
                if (refusal != null) {
                    listener.onError(40000, refusal);
                    return;
                }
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
