package com.jalretro.sxpluginsdk;

import java.util.Map;

/**
 * An analytics plugin, created by AnalysisManager from an AnalysisConfig.json entry.
 */
public interface SXInterfaceAnalysis {

    void CustomEvent(String eventName, Map eventInfo);

    /**
     * configID is reported as the app ID, as Init("TD2") shows.
     */
    void Init(String configID);
}
