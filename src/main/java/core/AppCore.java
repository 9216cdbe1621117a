/*
 * Keeps one lazily built AppCore per process, so every caller shares the same SuggestionManager
 * and its listeners.
 */
package core;

/**
 * Process-wide holder of the app's shared managers, created on first use.
 */
public final class AppCore {
    private static AppCore instance;

    private final SuggestionManager suggestionManager = new SuggestionManager();

    private AppCore() {
    }

    /**
     * The synchronized lock stops two first callers from each building an instance.
     */
    public static synchronized AppCore getInstance() {
        if (instance == null) {
            instance = new AppCore();
        }
        return instance;
    }

    public SuggestionManager getSuggestionManager() {
        return suggestionManager;
    }
}
