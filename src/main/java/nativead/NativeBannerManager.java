package nativead;

import admanager.AdManager;

/**
 * The ad manager behind reward ads (AdManagerProvider.getNativeBannerManager).
 */
public interface NativeBannerManager extends AdManager {
}
