/*
 * Robolectric tests that find view-binding classes by listing class files in package directories
 * on the test classpath, then call each class's widest public static inflate method by reflection.
 * Failures are collected rather than thrown one by one, so a single run reports every layout that
 * fails. A context themed with the launcher theme is used for inflation.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.elsanor.launcherios.pro.R;

import ui.binding.ThemeItemBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Inflates every compiled view-binding class through its own inflate(...): no layout may lack a bound view. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    /**
     * A package whose directory is not on the classpath is skipped by the null check below.
     */
    private static final String[] PACKAGES = {"app.binding", "app.binding2", "app.ui.binding", "app.ui.binding2",
            "app.ui.binding3", "ui.binding"};

    @Test
    public void everyBindingInflatesWithAllItsViews() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Launcher);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String pkg : PACKAGES) {
            URL url = getClass().getClassLoader().getResource(pkg.replace('.', '/'));
            File[] files = url == null ? null : new File(url.toURI()).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                String name = file.getName();
                // Accepts names ending in Binding.class, or Binding followed by digits, for
                // example TabGridBinding2.class. Dropping the last 6 characters removes ".class".
                if (!name.endsWith("Binding.class") && !name.matches(".*Binding\\d*\\.class")) {
                    continue;
                }
                Class<?> cls = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                Method inflate = inflateMethod(cls);
                // Classes without a matching inflate are skipped and not counted as failures.
                if (inflate == null) {
                    continue;
                }
                // A fresh parent for each binding, so no inflation sees views left by another.
                ViewGroup parent = new FrameLayout(context);
                try {
                    // Arguments follow the parameter count: 3 gets inflater, parent and false; 2
                    // gets inflater and parent; anything else gets the inflater alone.
                    Object binding = inflate.getParameterCount() == 3 ? inflate.invoke(null, inflater, parent, false)
                            : inflate.getParameterCount() == 2 ? inflate.invoke(null, inflater, parent)
                            : inflate.invoke(null, inflater);
                    if (binding == null) {
                        failures.add(cls.getName() + ": null binding");
                    }
                    inflated++;
                } catch (InvocationTargetException e) {
                    failures.add(cls.getName() + ": " + e.getCause());
                }
            }
        }
        // Stops a run that found no binding classes at all from passing with an empty failure
        // list.
        assertTrue("no binding inflated", inflated > 0);
        assertTrue(failures.size() + " bindings failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** The theme row's divider and separator fields hold the views of those ids. */
    @Test
    public void themeItemBindsDividerAndSeparatorByTheirIds() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Launcher);
        ThemeItemBinding binding = ThemeItemBinding.inflate(LayoutInflater.from(context), new FrameLayout(context), false);
        assertEquals(R.id.divider, binding.divider.getId());
        assertEquals(R.id.separator, binding.separator.getId());
    }

    /**
     * Among public static methods named inflate whose first parameter is a LayoutInflater, keeps
     * the one with the most parameters. On a tie the first one seen wins, and getDeclaredMethods
     * has no fixed order. Returns null when none qualifies.
     */
    private static Method inflateMethod(Class<?> cls) {
        Method best = null;
        for (Method m : cls.getDeclaredMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (m.getName().equals("inflate") && p.length > 0 && p[0] == LayoutInflater.class
                    && java.lang.reflect.Modifier.isStatic(m.getModifiers())
                    && java.lang.reflect.Modifier.isPublic(m.getModifiers())
                    && (best == null || p.length > best.getParameterCount())) {
                best = m;
            }
        }
        return best;
    }
}
