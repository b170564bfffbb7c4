/*
 * Declares the calls an ad plugin answers: a lifecycle running from Create and LoadAds through
 * ShowAds and HideAds to Destory, banner placement and sizing by pixels or by code, extra JSON
 * parameters, readiness checks and the SDK ID it reports.
 */
package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

/**
 * An ad plugin, created by AdsManager from an AdsConfig.json entry.
 */
public interface SXInterfaceADS {

    boolean AdsIsReady();

    void Create();

    void Destory();

    void ForceUpdatePosition(int x, int y);

    Integer GetSDKID();

    void HideAds();

    void Init(String adsName, String codeID);

    boolean IsCreated();

    void LoadAds();

    void SetBannerPos(int x, int y);

    void SetBannerPos(int code);

    void SetBannerSize(int width, int height);

    void SetBannerSize(int sizeType);

    void SetOtherParam(JSONObject otherParams);

    void ShowAds();
}
