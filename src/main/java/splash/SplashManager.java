package splash;

/**
 * The splash-screen ad of the app start.
 */
public interface SplashManager {
}
