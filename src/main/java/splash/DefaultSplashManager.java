package splash;

/**
 * No ad network is linked: there is no splash ad.
 */
public class DefaultSplashManager implements SplashManager {
}
