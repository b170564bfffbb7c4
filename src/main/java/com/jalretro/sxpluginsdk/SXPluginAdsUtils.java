/*
 * Helpers for placing ads: they turn pixels into density-independent units by the scale factor
 * that SXPluginSDK.Init stores, and they map a position code to layout gravity.
 */
package com.jalretro.sxpluginsdk;

import android.view.Gravity;

public class SXPluginAdsUtils {

    public static float convertPixelsToDp(float px) {
        // At density 2, 100 px gives 50 dp.
        return px / SXPluginSDK.GetScaleFactor();
    }

    public static int getLayoutGravityForPositionCode(int positionCode) {
        switch (positionCode) {
            case 0:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 1:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.TOP | Gravity.LEFT;
            case 3:
                return Gravity.TOP | Gravity.RIGHT;
            case 4:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 5:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case 6:
            // Code 6 and every unlisted code, negative ones included, centre the ad.
            default:
                return Gravity.CENTER;
        }
    }
}
