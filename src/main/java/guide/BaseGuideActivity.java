/*
 * Gives guide screens one final setup step that hands over to initWindow of the locale-aware base
 * activity.
 */
package guide;

import app.locale.LocaleActivity;

/**
 * Base of the guide screens (language choice, guide lines, removal guide, remove-ads): a locale-aware
 * screen laid out under transparent system bars.
 */
public abstract class BaseGuideActivity extends LocaleActivity {

    /** Lays the guide under transparent system bars; called before its content is set. */
    protected final void setupGuide() {
        initWindow();
    }
}
