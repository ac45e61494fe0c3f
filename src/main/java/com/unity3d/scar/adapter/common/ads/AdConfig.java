package com.unity3d.scar.adapter.common.ads;

/**
 * Entity for the ad unit of a load and the ad string of its bid response
 */
public class AdConfig {

    private String adUnitId;
    private String adInfoKey;

    public AdConfig(String adUnitId, String adInfoKey) {
        this.adUnitId = adUnitId;
        this.adInfoKey = adInfoKey;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdInfoKey() {
        return adInfoKey;
    }
}
