/*
 * Builds the view for one feed ad: a text column with title and description, and a media row that
 * bindAd fills. The media row holds either the ad's own video view or one image view per image,
 * each image downloaded on a background thread and set on the UI thread. Small-image ads put the
 * two parts side by side; other modes stack text above media. The view starts invisible, so a
 * caller binds it, adds it to a layout and then calls show; registerViewForInteraction ties clicks
 * on the whole view to the ad.
 */
package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows one feed ad: its title and description beside a small image, or above its large image,
 * its group of images or its video view. Hidden until show().
 */
public class FeedItemView extends LinearLayout {
    private final TextView descriptionView;
    /**
     * Fixed at construction; it picks the orientation and whether bindAd adds a video view or
     * images.
     */
    private final int imageMode;
    private final LinearLayout mediaLayout;
    private final TextView titleView;

    public FeedItemView(Context context, int imageMode) {
        super(context);
        this.imageMode = imageMode;
        // Small image gives HORIZONTAL, so the text sits left of the image; large, group and video
        // give VERTICAL.
        setOrientation(imageMode == TTAdConstant.IMAGE_MODE_SMALL_IMG ? HORIZONTAL : VERTICAL);
        setBackgroundColor(Color.WHITE);
        // INVISIBLE still takes part in layout while nothing is drawn.
        setVisibility(INVISIBLE);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        this.titleView = new TextView(context);
        this.titleView.setTextColor(Color.BLACK);
        this.descriptionView = new TextView(context);
        this.descriptionView.setTextColor(Color.DKGRAY);
        textLayout.addView(this.titleView);
        textLayout.addView(this.descriptionView);
        this.mediaLayout = new LinearLayout(context);
        // Both halves share the space the feed container gives.
        addView(textLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
        addView(this.mediaLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Each call adds more media children rather than replacing them, so bind each view once.
     */
    public void bindAd(TTFeedAd ad) {
        this.titleView.setText(ad.getTitle());
        this.descriptionView.setText(ad.getDescription());
        if (this.imageMode == TTAdConstant.IMAGE_MODE_VIDEO) {
            // The video view fills the media row.
            this.mediaLayout.addView(ad.getAdView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            for (TTImage image : ad.getImageList()) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Grey stands in until the image arrives.
                imageView.setBackgroundColor(Color.LTGRAY);
                // Width 0 with weight 1 splits the row equally: a group ad with three images gives
                // each a third.
                this.mediaLayout.addView(imageView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                // Each image gets its own thread, so images may arrive in any order.
                loadImage(imageView, image.getImageUrl());
            }
        }
        // Clicks on the whole view reach the SDK.
        ad.registerViewForInteraction(this, this, null);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * The network read and decode run off the UI thread, and post hands the bitmap back to the
     * thread that owns the view. A failed read only prints the trace and leaves the grey
     * background. A stream that decodeStream cannot decode gives null, which leaves the view with
     * no image.
     */
    private void loadImage(final ImageView imageView, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
