/*
 * Supplies the hard-coded ads used when the stored ads JSON cannot be parsed.
 */
package com.alretra.launcherios.ads;

import java.util.ArrayList;

public class AdsUtils {

    /**
     * Builds a new list of four items on every call, so callers can copy it into their own lists.
     * Both AdsProvider and the widget factory fall back to it. get_link holds the package id that
     * AdsProvider puts into the market URI.
     */
    public static ArrayList<AdsItem> getDefaultAdsItemList() {
        ArrayList<AdsItem> list = new ArrayList<>();
        AdsItem item1 = new AdsItem();
        item1.name = "Squid But It's Impostor";
        item1.icon_link = "https://icons.example/ads/icon_1.png";
        item1.get_link = "com.survival.squid.impostor";
        item1.get_adjust = "https://app.adjust.com/TRACKER_TOKEN_1";
        list.add(item1);

        AdsItem item2 = new AdsItem();
        item2.name = "I'm not a Monster";
        item2.icon_link = "https://icons.example/ads/icon_2.png";
        item2.get_link = "com.not.monster.poppy";
        item2.get_adjust = "https://app.adjust.com/TRACKER_TOKEN_2";
        list.add(item2);

        AdsItem item3 = new AdsItem();
        item3.name = "We're Impostors";
        item3.icon_link = "https://icons.example/ads/icon_3.png";
        item3.get_link = "com.red.blue.imposter";
        item3.get_adjust = "https://app.adjust.com/TRACKER_TOKEN_3";
        list.add(item3);

        AdsItem item4 = new AdsItem();
        item4.name = "Roller Ball 6";
        item4.icon_link = "https://icons.example/ads/icon_4.png";
        item4.get_link = "com.example.ball.hero";
        item4.get_adjust = "https://app.adjust.com/TRACKER_TOKEN_4";
        list.add(item4);
        return list;
    }
}
