/*
 * Stand-in for the apps-manager client library: one package's ad and update settings.
 */
package com.hk.appsmanager.model.adsinformation;

public final class Data {
    private String adAppVersion;
    private Boolean adIsUpdate;
    private Boolean adIsShowAds;
    private Number adClickShowAds;

    public String getAdAppVersion() {
        return adAppVersion;
    }

    public Boolean getAdIsUpdate() {
        return adIsUpdate;
    }

    public Boolean getAdIsShowAds() {
        return adIsShowAds;
    }

    public Number getAdClickShowAds() {
        return adClickShowAds;
    }
}
