/*
 * Plain fields with no constructor logic. Gson fills them by name, and a key missing from the JSON
 * leaves its field null.
 */
package com.calranix.banner.models;

/**
 * One recommended app of the settings banner, parsed with Gson from the "banner_data_new" remote
 * config JSON: its package, name, icon link and the larger banner image shown in BannerDialog.
 */
public class BannerItem {
    public String packageName;
    public String appName;
    public String appLink;
    public String bannerLink;
}
