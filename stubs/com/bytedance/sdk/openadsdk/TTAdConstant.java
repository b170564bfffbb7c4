// Stand-in for the TouTiao ad SDK (an ad service that no registry serves): the feed ads' image modes.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int IMAGE_MODE_SMALL_IMG = 2;
    public static final int IMAGE_MODE_LARGE_IMG = 3;
    public static final int IMAGE_MODE_GROUP_IMG = 4;
    public static final int IMAGE_MODE_VIDEO = 5;
    public static final int IMAGE_MODE_VERTICAL_IMG = 16;
}
