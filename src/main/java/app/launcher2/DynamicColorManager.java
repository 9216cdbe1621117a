/*
 * Caches colors derived from the system wallpaper and tells registered listeners when they change.
 * The single instance registers itself with WallpaperManager on a main-looper handler and reads
 * the current system wallpaper colors once at construction. Later system wallpaper changes reach
 * onColorsChanged, which first recomputes the color fields and flags and then notifies listeners.
 * The listener list and the reusable snapshot array are shared by addListener, removeListener and
 * notification.
 */
package app.launcher2;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

public class DynamicColorManager implements WallpaperManager.OnColorsChangedListener {

    /**
     * Guards only the lazy creation of instance; the other methods do not take this lock.
     */
    private static final Object lock = new Object();

    private static DynamicColorManager instance;
    private final WallpaperManager colorSource;
    private final com.android.launcher3.uioverrides.dynamicui.ColorExtractionAlgorithm colorCache;
    private final ArrayList<ColorListener> listeners = new ArrayList<>();

    /**
     * Notification iterates this array rather than the list. It is reused whenever its length
     * equals the listener count, so no new array is made in that case.
     */
    private ColorListener[] listenerSnapshot;
    private int primaryColor;
    private int accentColor;
    private boolean supportsDarkText;
    private boolean supportsDarkTheme;

    private DynamicColorManager(Context context) {
        colorSource = WallpaperManager.getInstance(context);
        colorSource.addOnColorsChangedListener(this, new android.os.Handler(android.os.Looper.getMainLooper()));
        colorCache = com.android.launcher3.uioverrides.dynamicui.ColorExtractionAlgorithm.newInstance(context);
        updateFromColors(colorSource.getWallpaperColors(WallpaperManager.FLAG_SYSTEM));
    }

    public static DynamicColorManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // The application context is used, so the singleton never keeps the caller's own
                // context.
                instance = new DynamicColorManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    private void notifyListeners() {
        // Example: with three listeners and a three-slot snapshot, toArray fills the same array in
        // place. After a fourth listener is added, a new four-slot array is made instead.
        ColorListener[] array = listenerSnapshot != null && listenerSnapshot.length == listeners.size() ? listenerSnapshot : new ColorListener[listeners.size()];
        array = listeners.toArray(array);
        listenerSnapshot = array;
        for (ColorListener listener : listenerSnapshot) {
            listener.onColorsChanged(this);
        }
    }

    private void updateFromColors(WallpaperColors colors) {
        // The first value of the pair becomes primaryColor and the second becomes accentColor.
        Pair<Integer, Integer> calculated = colorCache.extractInto(colors);
        if (calculated != null) {
            primaryColor = calculated.first;
            accentColor = calculated.second;
        } else {
            // -1 when no colors could be calculated
            primaryColor = -1;
            accentColor = -1;
        }
        // Null colors clear both flags. Hints of 3 set both.
        supportsDarkText = colors != null && (colors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) > 0;
        supportsDarkTheme = colors != null && (colors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_THEME) > 0;
    }

    @Override
    public void onColorsChanged(WallpaperColors colors, int flags) {
        // Changes without FLAG_SYSTEM in flags are ignored: no update, no notification.
        if ((flags & WallpaperManager.FLAG_SYSTEM) != 0) {
            updateFromColors(colors);
            notifyListeners();
        }
    }

    public int getAccentColor() {
        return accentColor;
    }

    public boolean supportsDarkText() {
        return supportsDarkText;
    }

    public void addListener(ColorListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ColorListener listener) {
        listeners.remove(listener);

        // This refreshes the snapshot right after removal. For example, going from three listeners
        // to two makes a new two-slot array, because the old three-slot one no longer fits.
        ColorListener[] array = listenerSnapshot != null && listenerSnapshot.length == listeners.size() ? listenerSnapshot : new ColorListener[listeners.size()];
        listenerSnapshot = listeners.toArray(array);
    }

    public interface ColorListener {

        void onColorsChanged(DynamicColorManager manager);
    }
}
