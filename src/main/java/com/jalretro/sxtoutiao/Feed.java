/*
 * Shows native feed ads from the ad network SDK, one at a time, in a container placed in the
 * plugin's shared frame layer. Create builds a slot that asks for three ads and attaches the
 * container, and LoadAds fills a cached list. Each ShowAds takes the last cached ad, builds a view
 * for its image mode and attaches it, starting a new load when the list runs out. View work is
 * posted to the UI thread, and position is applied lazily through positionDirty.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxtoutiao.feedview.FeedItemView;
import com.jalretro.sxtoutiao.feedview.FeedViewFactory;

import java.util.List;

import org.json.JSONObject;

public class Feed implements SXInterfaceADS {
    private TTAdNative adLoader;
    private Activity activity;
    private AdSlot adSlot;
    private String adsName;
    private String codeId;
    private FrameLayout container;
    private boolean created;
    private FeedItemView currentView;
    private FrameLayout feedContainer;
    /**
     * Cached ads still to show; null when the cache is used up, not yet loaded, or the last load
     * failed.
     */
    private List<TTFeedAd> feedAds;
    private int imageHeight;
    private int imageWidth;
    private FrameLayout.LayoutParams layoutParams;
    private SXADSListener listener;
    private int positionCode;
    private boolean positionDirty;
    private int posX;
    private int posY;

    @Override
    public void Create() {
        // An empty code ID leaves the feed uncreated.
        if (!this.codeId.isEmpty()) {
            this.created = true;
            // No express view size is set here; the image size comes from SetBannerSize, already
            // scaled to pixels.
            this.adSlot = new AdSlot.Builder().setCodeId(this.codeId).setSupportDeepLink(true).setImageAcceptedSize(this.imageWidth, this.imageHeight).setAdCount(3).build();
            this.feedContainer = new FrameLayout(this.activity);
            addToContainer();
        }
    }

    @Override
    public void Destory() {
        clearState();
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {
        this.positionCode = -1;
        this.posX = x;
        this.posY = y;
        this.positionDirty = true;
        requestPositionUpdate();
    }

    @Override
    public Integer GetSDKID() {
        return 40;
    }

    @Override
    public void HideAds() {
        hideView();
    }

    @Override
    public void Init(String adsName, String codeID) {
        this.adsName = adsName;
        this.codeId = codeID;
        this.activity = SXPluginSDK.GetActivity();
        this.container = SXPluginSDK.GetFrameLayer();
        this.listener = SXPluginSDK.GetADSListener();
        // Created here so that SetBannerSize, which runs after Init, can write its width and
        // height into it.
        this.layoutParams = new FrameLayout.LayoutParams(0, 0);
        this.adLoader = AdNativeProvider.getInstance().createAdNative();
    }

    @Override
    public boolean IsCreated() {
        return this.created;
    }

    @Override
    public void LoadAds() {
        // Loading needs the slot built by Create; before Create this does nothing.
        if (this.created) {
            loadFeedAds();
        }
    }

    @Override
    public void SetBannerPos(int x, int y) {
        this.positionCode = -1;
        this.posX = x;
        this.posY = y;
        this.positionDirty = true;
    }

    @Override
    public void SetBannerSize(int width, int height) {
        // Both the image request and the layout use the scaled size; for example, 439x366 with
        // factor 2 gives 878x732.
        this.imageWidth = (int) (width * SXPluginSDK.GetScaleFactor());
        this.imageHeight = (int) (height * SXPluginSDK.GetScaleFactor());
        this.layoutParams.width = this.imageWidth;
        this.layoutParams.height = this.imageHeight;
    }

    @Override
    public void SetOtherParam(JSONObject otherParams) {
    }

    @Override
    public void ShowAds() {
        showFeedAd();
    }

    // Takes the last cached ad, builds its view and reloads once the cache is used up
    private boolean attachNextAd() {
        if (this.feedAds == null) {
            return false;
        }
        // Takes from the end of the list, so a three-ad list is shown last ad first.
        TTFeedAd nativeAd = this.feedAds.remove(this.feedAds.size() - 1);
        if (this.feedContainer != null) {
            this.feedContainer.removeAllViews();
        }
        this.currentView = FeedViewFactory.create(nativeAd.getImageMode(), this.activity);
        // Once the last ad is taken, the cache is dropped and a new load starts, so a ShowAds
        // before that load arrives shows nothing.
        if (this.feedAds.isEmpty()) {
            this.feedAds = null;
            loadFeedAds();
        }
        // An ad that no feed view shows is used up but not attached.
        if (this.currentView != null) {
            this.currentView.bindAd(nativeAd);
        }
        // True only when a view was built, which tells showFeedAd to attach it.
        return this.currentView != null;
    }

    private void clearState() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Feed.this.feedContainer != null) {
                    Feed.this.feedContainer.removeAllViews();
                    if (Feed.this.feedContainer.getParent() != null) {
                        Feed.this.container.removeView(Feed.this.feedContainer);
                    }
                }
                Feed.this.feedContainer = null;
                Feed.this.currentView = null;
                Feed.this.feedAds = null;
                Feed.this.adSlot = null;
                Feed.this.created = false;
            }
        });
    }

    private void requestPositionUpdate() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Feed.this.applyLayoutPosition();
            }
        });
    }

    private void hideView() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Feed.this.feedContainer != null) {
                    // Hiding removes the ad view rather than making it invisible, so the shown ad
                    // is used up and the next ShowAds takes a new one.
                    Feed.this.feedContainer.removeAllViews();
                }
                Feed.this.currentView = null;
            }
        });
    }

    private void loadFeedAds() {
        this.adLoader.loadFeedAd(this.adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (Feed.this.listener != null) {
                    // Load errors report the same message as an empty result; the error code and
                    // message are not passed on.
                    Feed.this.listener.onAdFailedToLoad(Feed.this.adsName, "FeedAdLoaded: ad is null!");
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    Feed.this.feedAds = null;
                    if (Feed.this.listener != null) {
                        Feed.this.listener.onAdFailedToLoad(Feed.this.adsName, "FeedAdLoaded: ad is null!");
                    }
                    return;
                }
                // A new list replaces whatever remained in the cache.
                Feed.this.feedAds = ads;
                if (Feed.this.listener != null) {
                    Feed.this.listener.onAdLoaded(Feed.this.adsName);
                }
            }
        });
    }

    private void showFeedAd() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Feed.this.attachNextAd()) {
                    // attachNextAd cleared the container first, so only this ad view is shown.
                    Feed.this.feedContainer.addView(Feed.this.currentView);
                    Feed.this.currentView.show();
                    // The position is applied only if it changed since the last apply.
                    Feed.this.applyLayoutPosition();
                }
            }
        });
    }

    // Positions the feed either centred on (posX, posY) or by a gravity position code
    private void applyLayoutPosition() {
        // Skipped before Create or after Destory; the dirty flag stays set until a container
        // exists.
        if (this.feedContainer != null && this.positionDirty) {
            this.positionDirty = false;
            if (this.positionCode == -1) {
                // Centres on the point using the scaled size; for example, width 878 and posX 500
                // give leftMargin 500 - 439 = 61.
                this.layoutParams.leftMargin = this.posX - Math.round(this.layoutParams.width * 0.5f);
                this.layoutParams.topMargin = this.posY - Math.round(this.layoutParams.height * 0.5f);
                this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            } else {
                this.layoutParams.leftMargin = 0;
                this.layoutParams.topMargin = 0;
                this.layoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(this.positionCode);
            }
            this.feedContainer.setLayoutParams(this.layoutParams);
        }
    }

    private void addToContainer() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Feed.this.container.addView(Feed.this.feedContainer);
                Feed.this.feedContainer.setLayoutParams(Feed.this.layoutParams);
            }
        });
    }

    @Override
    public void SetBannerPos(int code) {
        this.positionCode = code;
        this.positionDirty = true;
    }

    @Override
    public void SetBannerSize(int sizeType) {
        // Every size code gives a 439x366 design size, which SetBannerSize(int, int) then scales.
        SetBannerSize(439, 366);
    }

    @Override
    public boolean AdsIsReady() {
        return true;
    }
}
