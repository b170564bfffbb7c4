/*
 * Maps a feed ad's image mode to a new FeedItemView, or to null for any mode with no layout, such
 * as the vertical-image mode, so callers must check for null before adding the view.
 */
package com.jalretro.sxtoutiao.feedview;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;

public class FeedViewFactory {

    /**
     * Gives null for an image mode that no feed view shows.
     */
    public static FeedItemView create(int imageMode, Activity activity) {
        switch (imageMode) {
            case TTAdConstant.IMAGE_MODE_SMALL_IMG:
            case TTAdConstant.IMAGE_MODE_LARGE_IMG:
            case TTAdConstant.IMAGE_MODE_GROUP_IMG:
            case TTAdConstant.IMAGE_MODE_VIDEO:
                // All four supported modes share one class; the mode only changes orientation and
                // the media inside it.
                return new FeedItemView(activity, imageMode);
            default:
                return null;
        }
    }
}
