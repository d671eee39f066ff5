/*
 * Stand-in for the apps-manager client library: one app in the maker's list.
 */
package com.hk.appsmanager.model.appinformation;

public final class Data {
    private String appName;
    private String appIcon;
    private String appPackageName;
    private String appRedirectUrl;
    private Boolean appIsActive;

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppRedirectUrl() {
        return appRedirectUrl;
    }

    public Boolean getAppIsActive() {
        return appIsActive;
    }
}
