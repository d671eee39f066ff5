/*
 * Fixed key names for theme and other-apps events, grouped into related keys by blank lines.
 */
package app.ads;

public enum AnalyticsKeys {
    select_theme,
    theme_no,

    open_theme,
    open_theme_status,

    opened_theme_page,
    other_apps,
    app_package_name,

    open_other_apps,
    open_other_apps_status,

    opened_other_apps_page
}
