// Stand-in for the TouTiao ad SDK (an ad service that no registry serves): a feed ad whose images
// are the placeholder.png beside this file and whose video is a solid placeholder view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a title and an image mode and derives placeholders from them: three image entries for
 * group mode, none for video and one for any other mode, while a click on the registered view is
 * logged and then passed to the listener when one is given.
 */
public class TTFeedAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);
    }

    private final Context context;
    private final int imageMode;
    private final String title;

    TTFeedAd(Context context, String title, int imageMode) {
        this.context = context;
        this.title = title;
        this.imageMode = imageMode;
    }

    public View getAdView() {
        View view = new View(this.context);
        view.setBackgroundColor(Color.rgb(0, 90, 200));
        return view;
    }

    public String getDescription() {
        return "Placeholder for " + this.title;
    }

    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        int count = this.imageMode == TTAdConstant.IMAGE_MODE_GROUP_IMG ? 3 : this.imageMode == TTAdConstant.IMAGE_MODE_VIDEO ? 0 : 1;
        for (int i = 0; i < count; i++) {
            images.add(new TTImage(TTFeedAd.class.getResource("placeholder.png").toString()));
        }
        return images;
    }

    public int getImageMode() {
        return this.imageMode;
    }

    public String getTitle() {
        return this.title;
    }

    public void registerViewForInteraction(ViewGroup container, final View clickView, final AdInteractionListener listener) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TTAdSdk", "clicked " + TTFeedAd.this.title);
                if (listener != null) {
                    listener.onAdClicked(view, TTFeedAd.this);
                }
            }
        });
    }
}
