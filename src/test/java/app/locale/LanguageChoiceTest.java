/*
 * Checks that a language saved through LanguagePrefs changes the locale of a BaseActivity once the
 * activity is recreated. PlainScreen serves as the minimal BaseActivity subclass. Each test builds
 * it, saves a LanguageItem, calls recreate, and reads the first locale from the new instance's
 * resource configuration. The second test also checks that loadLanguage returns the saved language
 * when no country was stored.
 */
package app.locale;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;

import app.color.BaseActivity;
import app.language.LanguageItem;
import app.language.LanguagePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/** A language chosen in the picker is stored under "language" and the recreated screens use it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    /** The smallest screen on the settings base class: one text from the app's resources. */
    public static class PlainScreen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme has to come before super.onCreate so the theme is in place for the base
            // class and for the view created below.
            setTheme(R.style.Theme_Launcher);
            super.onCreate(savedInstanceState);
            TextView text = new TextView(this);
            text.setText(R.string.appearance_system);
            setContentView(text);
        }
    }

    @Test
    public void chosenLanguageAppliesToRecreatedScreen() {
        ActivityController<PlainScreen> controller = Robolectric.buildActivity(PlainScreen.class).setup();
        // Before any choice is saved, the screen follows the default locale's language.
        assertEquals(Locale.getDefault().getLanguage(),
                controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());

        LanguagePrefs.saveLanguage(controller.get(), new LanguageItem("fr", "FR"));
        // recreate replaces the activity instance, so controller.get() afterwards returns the
        // recreated screen.
        controller.recreate();

        Locale shown = controller.get().getResources().getConfiguration().getLocales().get(0);
        assertEquals(new Locale("fr", "FR"), shown);
    }

    /** A language saved with no country (a device locale without region) still opens and applies. */
    @Test
    public void languageSavedWithoutCountryAppliesToRecreatedScreen() {
        ActivityController<PlainScreen> controller = Robolectric.buildActivity(PlainScreen.class).setup();
        LanguagePrefs.saveLanguage(controller.get(), new LanguageItem("fr", ""));
        controller.recreate();

        // An empty country gives a Locale with a language only, which equals new Locale("fr").
        assertEquals(new Locale("fr"), controller.get().getResources().getConfiguration().getLocales().get(0));
        assertEquals("fr", LanguagePrefs.loadLanguage(controller.get(), true).getLanguage());
    }
}
