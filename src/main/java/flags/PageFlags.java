/*
 * Each check reads the key from the ads AppConfig singleton with true as the default, so a page
 * stays on when its key is unset.
 */
package flags;

import ads.AppConfig;

/**
 * Switches for the onboarding pages, read from the app config under the page's key
 * ("page_0", "page_1", ...). A page is shown unless the config turns it off.
 */
public final class PageFlags {
    private PageFlags() {
    }

    public static boolean isEnabled(String key) {
        return AppConfig.getInstance().getBooleanOrDefault(key, true);
    }
}
