/*
 * Hands out one lazily created set of ad and UI handler objects, choosing between paired variants
 * on each call. Every getter except getPremiumManager reads RemoteClient.INSTANCE's user data at
 * call time. When getSubscType().getRemoveAds() is true it returns the remove-ads variant or a
 * shared default object, and getPremiumManager switches on isPremium() instead. The interstitial
 * load, start and show getters look up keyed maps filled in the constructor and fall back to
 * shared defaults for absent keys. Nothing here reassigns a handler after construction, so each
 * getter returns one of the same objects every time, and which one can change between calls when
 * the subscription changes.
 */
package ads;

import android.util.Log;

import app.callbacks.ActivityActionCallback;
import app.callbacks.ActivityCallback;
import app.callbacks.DefaultActionCallback;
import app.callbacks.DefaultCallback;
import app.callbacks2.ActivityCallbacks;
import lifecycle.DefaultLifecycleCallbacks;
import app.callbacks2.EmptyActivityCallbacks;
import app.callbacks2.LifecycleCallbacks;
import app.init.AppInitializer;
import app.init.DefaultAppInitializer;
import ads.banner.BannerEventListener;
import ads.banner.BannerLayoutListener;
import ads.banner.DefaultBannerLayoutListener;
import ads.banner.DefaultBannerListener;
import nativead.DefaultNativeBannerManager;
import nativead.NativeBannerManager;
import splash.DefaultSplashManager;
import splash.SplashManager;
import remote.RemoteClient;
import ui.decorator.EmptyViewDecoratorFactory;
import ui.decorator.ViewDecoratorFactory;
import skin.DefaultViewSkinner;
import skin.ViewSkinner;

import java.util.HashMap;
import java.util.Map;

public class AdManagerProvider {
    /**
     * Set once by getInstance; volatile makes the stored reference visible to every thread that
     * reads it.
     */
    private static volatile AdManagerProvider instance = null;

    //Show interstitial manager
    private final ActivityActionCallback defaultShowManager = new DefaultActionCallback();
    /**
     * Keyed show handlers. The constructor registers one key, "default-show-inter", with its own
     * DefaultActionCallback that is a different object from defaultShowManager.
     */
    private final Map showManagers;

    //Load interstitial manager
    private final ActivityCallback defaultLoadManager = new DefaultCallback();
    /**
     * Keyed load handlers. "default-load-inter" maps to a DefaultCallback separate from
     * defaultLoadManager, so ad-free callers and ad-showing callers get different objects.
     */
    private final Map loadManagers = new HashMap();

    private final HashMap pendingLoads = new HashMap();

    //Start interstitial manager
    private final Map startManagers;

    //Native manager
    private final Map nativeManagers;
    /**
     * Returned by getCachedNativeManager for absent keys and, once ads are removed, for every key.
     */
    private final BannerEventListener defaultNativeManager;
    /**
     * Each pair below is picked by the remove-ads flag: its removeAds field when the flag is true,
     * the plain field otherwise.
     */
    private BannerLayoutListener activityNativeManager;
    private BannerLayoutListener removeAdsActivityNativeManager;

    private LifecycleCallbacks appOpenManager;
    private LifecycleCallbacks removeAdsAppOpenManager;

    private SplashManager splashManager;
    private SplashManager removeAdsSplashManager;

    private ActivityCallbacks bannerManager;
    private ActivityCallbacks removeAdsBannerManager;

    /**
     * getAdManager and getAlternateAdManager both return removeAdsAdManager when ads are removed,
     * so only the ad-showing side has two distinct skinners.
     */
    private ViewSkinner defaultAdManager;
    private ViewSkinner removeAdsAdManager;
    private ViewSkinner alternateAdManager;

    /**
     * Chosen by isPremium() rather than by the remove-ads flag, unlike every other pair in this
     * class.
     */
    private ViewDecoratorFactory standardManager;
    private ViewDecoratorFactory premiumManager;

    private AppInitializer exitManager;
    private AppInitializer removeAdsExitManager;

    private NativeBannerManager nativeBannerManager;
    private NativeBannerManager removeAdsNativeBannerManager;

    /**
     * Builds every handler eagerly. The load, start and show maps each get one default key, while
     * nativeManagers starts empty.
     */
    private AdManagerProvider() {
        loadManagers.put("default-load-inter", new DefaultCallback());

        startManagers = new HashMap();
        startManagers.put("default-start-inter", new DefaultCallback());

        showManagers = new HashMap();
        showManagers.put("default-show-inter", new DefaultActionCallback());

        activityNativeManager = new DefaultBannerLayoutListener();
        removeAdsActivityNativeManager = new DefaultBannerLayoutListener();
        nativeManagers = new HashMap();
        defaultNativeManager = new DefaultBannerListener();

        appOpenManager = new DefaultLifecycleCallbacks();
        removeAdsAppOpenManager = new DefaultLifecycleCallbacks();

        splashManager = new DefaultSplashManager();
        removeAdsSplashManager = new DefaultSplashManager();

        bannerManager = new EmptyActivityCallbacks();
        removeAdsBannerManager = new EmptyActivityCallbacks();

        defaultAdManager = new DefaultViewSkinner();
        removeAdsAdManager = new DefaultViewSkinner();
        alternateAdManager = new DefaultViewSkinner();

        standardManager = new EmptyViewDecoratorFactory();
        premiumManager = new EmptyViewDecoratorFactory();

        exitManager = new DefaultAppInitializer();
        removeAdsExitManager = new DefaultAppInitializer();

        nativeBannerManager = new DefaultNativeBannerManager();
        removeAdsNativeBannerManager = new DefaultNativeBannerManager();
    }

    /**
     * The whole method is synchronized, so the null check and the construction cannot interleave
     * and at most one instance is made. Each call pays for taking the lock.
     */
    public static synchronized AdManagerProvider getInstance() {
        if (instance == null) {
            instance = new AdManagerProvider();
        }
        return instance;
    }

    public BannerLayoutListener getActivityNativeManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        Log.d("AdManagerProvider", "getActivityNativeAdManager: " + remoteClient.getUserData());
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            return removeAdsActivityNativeManager;
        }
        return activityNativeManager;
    }

    public AppInitializer getExitManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            return removeAdsExitManager;
        }
        return exitManager;
    }

    public ViewSkinner getAdManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            return removeAdsAdManager;
        }
        return defaultAdManager;
    }

    /**
     * With ads removed, the looked-up listener is closed and defaultNativeManager is returned in
     * its place. If the key is absent, the looked-up listener is defaultNativeManager itself, so
     * that same object is returned without being closed.
     */
    public BannerEventListener getCachedNativeManager(String key) {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        Log.d("AdManagerProvider", "getCachedNativeManager: " + remoteClient.getUserData());
        // getOrDefault falls back only when the key has no entry. A key mapped to null yields
        // null, which the null check below skips before calling close.
        BannerEventListener result = (BannerEventListener) nativeManagers.getOrDefault(key, defaultNativeManager);
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            if (result != null && result != defaultNativeManager){
                result.close();
            }
            result = defaultNativeManager;
        }
        return result;
    }

    public ViewSkinner getAlternateAdManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            return removeAdsAdManager;
        }
        return alternateAdManager;
    }

    /**
     * Both this method and getNamedInterLoadManager test the flag, so with ads removed the result
     * is defaultLoadManager either way. Otherwise it is the constructor's "default-load-inter"
     * entry, not defaultLoadManager.
     */
    public ActivityCallback getInterLoadManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        Log.d("AdManagerProvider", "getInterLoadManager: " + remoteClient.getUserData());
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            return defaultLoadManager;
        }
        return getNamedInterLoadManager("default-load-inter");
    }

    public ActivityCallback getNamedInterLoadManager(String key) {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()){
            return defaultLoadManager;
        }
        // The cast holds because only DefaultCallback values are put in this map. An unregistered
        // key such as "x" returns defaultLoadManager.
        return (ActivityCallback) loadManagers.getOrDefault(key, defaultLoadManager);
    }

    public ActivityActionCallback getInterShowManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        Log.d("AdManagerProvider", "getInterShowManager: " + remoteClient.getUserData());
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            return defaultShowManager;
        }
        // Without ads removed this yields the "default-show-inter" entry, a different object from
        // defaultShowManager, which the ad-free branch returns.
        return getNamedInterShowManager("default-show-inter");
    }

    public ActivityActionCallback getNamedInterShowManager(String key) {
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()){
            return defaultShowManager;
        }
        // The cast holds because only DefaultActionCallback values are stored. An unknown key
        // falls back to defaultShowManager.
        return (ActivityActionCallback) showManagers.getOrDefault(key, defaultShowManager);
    }

    public ActivityCallbacks getBannerManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            return removeAdsBannerManager;
        }
        return bannerManager;
    }

    /**
     * For example, a premium user whose subscription does not remove ads gets premiumManager here,
     * while every other getter still returns its ad-showing variant.
     */
    public ViewDecoratorFactory getPremiumManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        if (remoteClient.getUserData().isPremium()){
            return premiumManager;
        }
        return standardManager;
    }

    public LifecycleCallbacks getAppOpenManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            return removeAdsAppOpenManager;
        }
        return appOpenManager;
    }

    public NativeBannerManager getNativeBannerManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            return removeAdsNativeBannerManager;
        }
        return nativeBannerManager;
    }

    public ActivityCallback getStartInterLoadManager() {
        RemoteClient remoteClient = RemoteClient.INSTANCE;
        // The start interstitial getters share defaultLoadManager as their ad-free result with the
        // load getters, so both paths hand ad-free callers one object.
        if (remoteClient.getUserData().getSubscType().getRemoveAds()){
            return defaultLoadManager;
        }
        return getNamedStartInterLoadManager("default-start-inter");
    }

    public ActivityCallback getNamedStartInterLoadManager(String key){
        if (RemoteClient.INSTANCE.getUserData().getSubscType().getRemoveAds()){
            return defaultLoadManager;
        }
        // Only "default-start-inter" is registered, so every other key returns defaultLoadManager
        // even when ads are shown.
        return (ActivityCallback) startManagers.getOrDefault(key, defaultLoadManager);
    }
}
