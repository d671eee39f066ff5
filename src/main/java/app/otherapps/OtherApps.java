/*
 * Holds one entry of the other-apps list: its name, icon, package name and redirect URL. All four
 * are mutable strings that may be null. Equality and hashing both use all four fields, so entries
 * with equal fields match in sets and maps.
 */
package app.otherapps;

import java.util.Objects;

public final class OtherApps {
    public String appName;
    public String appIcon;
    public String appPackageName;
    public String appRedirectUrl;

    public OtherApps(String appName, String appIcon, String appPackageName, String appRedirectUrl) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackageName = appPackageName;
        this.appRedirectUrl = appRedirectUrl;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns true at once; otherwise all four fields must be equal, with
        // null counting as equal to null.
        if (this != o) {
            if (o instanceof OtherApps) {
                OtherApps other = (OtherApps) o;
                if (Objects.equals(appName, other.appName) && Objects.equals(appIcon, other.appIcon)
                        && Objects.equals(appPackageName, other.appPackageName)
                        && Objects.equals(appRedirectUrl, other.appRedirectUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null field adds 0. If only appRedirectUrl is set, to "a", the result is 97. Changing a
        // field after the object is placed in a hash set moves its hash.
        int result = (appName != null ? appName.hashCode() : 0) * 31;
        result = (result + (appIcon != null ? appIcon.hashCode() : 0)) * 31;
        result = (result + (appPackageName != null ? appPackageName.hashCode() : 0)) * 31;
        return result + (appRedirectUrl != null ? appRedirectUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "OtherApps(appName=" + appName + ", appIcon=" + appIcon
                + ", appPackageName=" + appPackageName + ", appRedirectUrl=" + appRedirectUrl + ")";
    }
}
