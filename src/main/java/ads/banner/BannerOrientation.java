/*
 * Orientation targets; notifyAllOrientations passes ALL to onLoadFinished.
 */
package ads.banner;

public enum BannerOrientation {
        ALL,
        PORTRAIT,
        LANDSCAPE
}
