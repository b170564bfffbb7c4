// Stand-in for the TouTiao ad SDK (an ad service that no registry serves): an express ad that
// renders as a solid placeholder of the slot's express size.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Rendering posts to the main thread and reports success with an orange view sized as the slot's
 * express width and height times screen density, so a destroy, or no listener set before the post
 * runs, makes the render report nothing.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private ExpressAdInteractionListener listener;
    private final AdSlot slot;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A destroyed ad answers no one.
                if (TTNativeExpressAd.this.listener == null) {
                    return;
                }
                View view = new View(TTNativeExpressAd.this.context);
                view.setBackgroundColor(Color.rgb(255, 140, 0));
                float density = TTNativeExpressAd.this.context.getResources().getDisplayMetrics().density;
                view.setLayoutParams(new FrameLayout.LayoutParams(Math.round(TTNativeExpressAd.this.slot.expressWidth * density), Math.round(TTNativeExpressAd.this.slot.expressHeight * density)));
                TTNativeExpressAd.this.listener.onRenderSuccess(view, TTNativeExpressAd.this.slot.expressWidth, TTNativeExpressAd.this.slot.expressHeight);
            }
        });
    }

    public void destroy() {
        this.listener = null;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    // The placeholder does not rotate.
    public void setSlideIntervalTime(int intervalTime) {
    }
}
