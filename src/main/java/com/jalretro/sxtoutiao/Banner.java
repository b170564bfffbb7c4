/*
 * Shows one express banner ad from the ad network SDK inside the plugin's shared frame layer. The
 * config order is SetOtherParam, Init, SetBannerSize and SetBannerPos; after that come Create,
 * LoadAds and ShowAds. Create needs the code ID and layout size, and LoadAds uses the ad slot
 * built by Create. A loaded ad is rendered and its view placed in bannerView, and each load or
 * render failure schedules another load 30 seconds later on a Timer that exists from Create until
 * Destory. View changes are posted to the UI thread, while position fields are set on the caller's
 * thread and applied lazily through positionDirty.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Banner implements SXInterfaceADS, TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener {
    private TTAdNative adLoader;
    private Activity activity;
    private AdSlot adSlot;
    private String adsName;
    private FrameLayout bannerView;
    private String codeId;
    private FrameLayout container;
    /**
     * True from Create until the posted part of Destory runs. AdsManager reads it to avoid
     * creating twice, and onNativeExpressAdLoad reads it to drop ads that arrive too late.
     */
    private boolean created;
    private TTNativeExpressAd expressAd;
    private int imageHeight;
    private int imageWidth;
    private FrameLayout.LayoutParams layoutParams;
    private SXADSListener listener;
    /**
     * Set when LoadAds starts a load, so LoadAds loads only once per Create; showView reveals the
     * banner only once this is true.
     */
    private boolean loaded;
    private JSONObject otherParams;
    /**
     * -1 means place the banner by posX/posY; any other value is a code turned into a gravity.
     */
    private int positionCode;
    /**
     * Set whenever the position inputs change and cleared once applyLayoutPosition writes the
     * layout, so an unchanged position is not re-applied on every show.
     */
    private boolean positionDirty;
    private int posX;
    private int posY;
    private int sizeType;
    private Timer timer;
    /**
     * At most one retry is pending, because scheduleReload cancels the previous task before
     * scheduling a new one.
     */
    private TimerTask retryTask;

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void Create() {
        // An empty code ID leaves the banner uncreated, and IsCreated stays false.
        if (!this.codeId.isEmpty()) {
            this.created = true;
            // The express view size is the layout size converted from pixels to dp, so
            // SetBannerSize must have built layoutParams first. The image size comes from the
            // TTSizeType table or the 640x100 default.
            this.adSlot = new AdSlot.Builder().setCodeId(this.codeId).setSupportDeepLink(false).setImageAcceptedSize(this.imageWidth, this.imageHeight).setExpressViewAcceptedSize(SXPluginAdsUtils.convertPixelsToDp(this.layoutParams.width), SXPluginAdsUtils.convertPixelsToDp(this.layoutParams.height)).setAdCount(1).build();
            this.bannerView = new FrameLayout(this.activity);
            this.timer = new Timer();
            // Attaching is posted to the UI thread, so the view may not be in the container yet
            // when Create returns.
            addToContainer();
        }
    }

    @Override
    public void Destory() {
        clearState();
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {
        // Same as SetBannerPos(x, y), but the change is applied right away on the UI thread;
        // before Create the flag stays set for the next show.
        this.positionCode = -1;
        this.posX = x;
        this.posY = y;
        this.positionDirty = true;
        requestPositionUpdate();
    }

    @Override
    public Integer GetSDKID() {
        // The ID that AdsManager.IsPermission uses to look up this plugin's SDK.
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
        this.adLoader = AdNativeProvider.getInstance().createAdNative();
    }

    @Override
    public boolean IsCreated() {
        return this.created;
    }

    @Override
    public void LoadAds() {
        if (!this.loaded) {
            this.loaded = true;
            // The result arrives in onNativeExpressAdLoad or onError, because this object is
            // passed as the listener.
            this.adLoader.loadBannerExpressAd(this.adSlot, this);
            if (this.listener != null) {
                this.listener.onAdLoaded(this.adsName);
            }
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
        // -1 marks values not yet set from an OtherParam TTSizeType, so the defaults below fill
        // only what the table left unset. For example, TTSizeType 4 gives a 600x90 image, while an
        // unknown code such as 9 gets 640x100 but keeps sizeType 9.
        this.imageWidth = -1;
        this.imageHeight = -1;
        this.sizeType = -1;
        if (this.otherParams != null && !this.otherParams.isNull("TTSizeType")) {
            this.sizeType = this.otherParams.optInt("TTSizeType");
            applySizeType(this.sizeType);
        }
        if (this.imageWidth == -1) {
            this.imageWidth = 640;
        }
        if (this.imageHeight == -1) {
            this.imageHeight = 100;
        }
        if (this.sizeType == -1) {
            this.sizeType = 6;
        }
        // The on-screen layout uses the width and height passed in, scaled to pixels; the image
        // size only goes into the ad request.
        createLayoutParams(width, height);
    }

    @Override
    public void SetOtherParam(JSONObject otherParams) {
        this.otherParams = otherParams;
    }

    @Override
    public void ShowAds() {
        showView();
    }

    @Override
    public void onError(int errorID, String errorMsg) {
        Log.d("SXTouTiao", "Calling onError() errorID: " + errorID + "  errorMsg: " + errorMsg);
        // Schedules a new load in 30 seconds; before Create or after Destory there is no timer, so
        // nothing is retried.
        scheduleReload(30000);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // An ad that arrives after Destory is dropped.
        if (list != null && !list.isEmpty() && this.created) {
            this.expressAd = list.get(0);
            // Sets the ad's slide interval to 30000 ms.
            this.expressAd.setSlideIntervalTime(30000);
            this.expressAd.setExpressInteractionListener(this);
            // Rendering reports back through onRenderSuccess or onRenderFail, since this object is
            // the interaction listener.
            this.expressAd.render();
            this.loaded = true;
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.d("SXTouTiao", "BannerExpress onRenderFail errorMsg: " + msg + " AdsName:" + this.adsName);
        scheduleReload(30000);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.d("SXTouTiao", "BannerExpress onRenderSuccess AdsName: " + this.adsName);
        // Replaces any earlier ad view, so retries leave just one ad view in the banner.
        this.bannerView.removeAllViews();
        this.bannerView.addView(view);
    }

    private void clearState() {
        // All teardown runs on the UI thread, so the created and loaded flags are cleared only
        // when this post runs, not when Destory returns.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Banner.this.bannerView != null) {
                    Banner.this.bannerView.removeAllViews();
                    if (Banner.this.bannerView.getParent() != null) {
                        // The view is removed only if it is attached, because the attach posted by
                        // Create may not have run yet.
                        Banner.this.container.removeView(Banner.this.bannerView);
                    }
                }
                if (Banner.this.timer != null) {
                    Banner.this.timer.cancel();
                }
                Banner.this.timer = null;
                Banner.this.retryTask = null;
                if (Banner.this.expressAd != null) {
                    Banner.this.expressAd.destroy();
                }
                Banner.this.expressAd = null;
                Banner.this.bannerView = null;
                Banner.this.adSlot = null;
                // Clearing loaded lets LoadAds start a load again after a new Create.
                Banner.this.loaded = false;
                Banner.this.created = false;
            }
        });
    }

    private void requestPositionUpdate() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Banner.this.applyLayoutPosition();
            }
        });
    }

    private void hideView() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("SXTouTiao", "Calling hide() on Android");
                // A banner never created, or destroyed, has no view.
                if (Banner.this.bannerView != null) {
                    Banner.this.bannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showView() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown until LoadAds has started a load, and the view stays empty
                // until rendering succeeds.
                if (Banner.this.loaded) {
                    Log.d("SXTouTiao", "Calling show() on Android");
                    Banner.this.bannerView.setVisibility(View.VISIBLE);
                    Banner.this.applyLayoutPosition();
                }
            }
        });
    }

    // Positions the banner either centred on (posX, posY) or by a gravity position code
    private void applyLayoutPosition() {
        // Only re-applies layout when the position changed since the last apply; skipped before
        // Create or after Destory, keeping the dirty flag for later.
        if (this.bannerView != null && this.positionDirty) {
            this.positionDirty = false;
            if (this.positionCode == -1) {
                // Centres on the point: width 600 and posX 500 give leftMargin 200.
                this.layoutParams.leftMargin = this.posX - Math.round(this.layoutParams.width * 0.5f);
                this.layoutParams.topMargin = this.posY - Math.round(this.layoutParams.height * 0.5f);
                this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            } else {
                this.layoutParams.leftMargin = 0;
                this.layoutParams.topMargin = 0;
                // Margins are zeroed so that only the gravity derived from the code places the
                // banner.
                this.layoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(this.positionCode);
            }
            this.bannerView.setLayoutParams(this.layoutParams);
        }
    }

    private void attachView() {
        // Must run on the UI thread; addToContainer posts it there.
        this.container.addView(this.bannerView);
        this.bannerView.setLayoutParams(this.layoutParams);
        // Starts hidden, and showView later makes it visible.
        this.bannerView.setVisibility(View.GONE);
    }

    @Override
    public void SetBannerPos(int code) {
        this.positionCode = code;
        this.positionDirty = true;
    }

    private void scheduleReload(int delayMillis) {
        if (this.timer != null) {
            if (this.retryTask != null) {
                this.retryTask.cancel();
            }
            this.retryTask = new TimerTask() {
                @Override
                public void run() {
                    Log.d("SXTouTiao", "load BannerExpress");
                    // Runs on the Timer's background thread and reuses the slot built by Create.
                    Banner.this.adLoader.loadBannerExpressAd(Banner.this.adSlot, Banner.this);
                }
            };
            this.timer.schedule(this.retryTask, delayMillis);
        }
    }

    private void addToContainer() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Banner.this.attachView();
            }
        });
    }

    private void createLayoutParams(int width, int height) {
        // Converts the design size to pixels with the SDK scale factor; for example, 640x100 with
        // factor 1.5 gives 960x150, and fractions are truncated.
        this.layoutParams = new FrameLayout.LayoutParams((int) (width * SXPluginSDK.GetScaleFactor()), (int) (height * SXPluginSDK.GetScaleFactor()));
    }

    /**
     * Maps a TTSizeType code to the image size requested from the ad network; codes outside 0 to 7
     * change nothing and leave the caller's defaults.
     */
    private void applySizeType(int sizeType) {
        switch (sizeType) {
            case 0:
                this.imageWidth = 600;
                this.imageHeight = 300;
                return;
            case 1:
                this.imageWidth = 600;
                this.imageHeight = 400;
                return;
            case 2:
                this.imageWidth = 600;
                this.imageHeight = 500;
                return;
            case 3:
                this.imageWidth = 600;
                this.imageHeight = 260;
                return;
            case 4:
                this.imageWidth = 600;
                this.imageHeight = 90;
                return;
            case 5:
                this.imageWidth = 600;
                this.imageHeight = 150;
                return;
            case 6:
                this.imageWidth = 640;
                this.imageHeight = 100;
                return;
            case 7:
                this.imageWidth = 690;
                this.imageHeight = 388;
                return;
            default:
                return;
        }
    }

    @Override
    public void SetBannerSize(int sizeType) {
        // Whatever code is passed, this sets sizeType 6 and uses 640x100 as both the image size
        // and the unscaled layout size.
        this.imageWidth = 640;
        this.imageHeight = 100;
        this.sizeType = 6;
        createLayoutParams(this.imageWidth, this.imageHeight);
    }

    @Override
    public boolean AdsIsReady() {
        return true;
    }
}
