/*
 * Keeps one shared holder for the "theme_pack.PREFERENCES" SharedPreferences file and offers a
 * typed write helper. Callers get the single instance through getInstance(context). That call uses
 * double-checked locking over a volatile static field, so the context passed on the first
 * successful call is kept and later contexts are ignored. getPreferences looks the file up again
 * on each call. putValue picks the editor method that matches the value's runtime type and then
 * calls apply.
 */
package com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ThemePreferences {
    private final Context context;
    /**
     * Volatile, so the unlocked read in Companion.getInstance sees a fully constructed object once
     * another thread has published it.
     */
    private static volatile ThemePreferences instance;
    public static final Companion Companion = new Companion(null);

    private ThemePreferences(Context context) {
        this.context = context;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the singleton instance of ThemePreferences.
         * If the instance is not already created, it will be initialized with the provided context.
         */
        public final ThemePreferences getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Unlocked first check; once the instance exists, every later call returns here
            // without taking the lock.
            ThemePreferences result = ThemePreferences.getInstance();
            if (result == null) {
                synchronized (this) {
                    // Re-read under the lock, because another thread may have created and stored
                    // the instance between the first check and entering the block.
                    result = ThemePreferences.getInstance();
                    if (result == null) {
                        // The context captured here stays for the singleton's whole lifetime; a
                        // later getInstance call with a different context still returns this
                        // object.
                        result = new ThemePreferences(context, null);
                        ThemePreferences.setInstance(result);
                    }
                }
            }
            return result;
        }
    }

    /**
     * Returns the SharedPreferences instance for the application.
     */
    public final SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE; the same file name is resolved on every call rather than
        // cached in a field.
        SharedPreferences preferences = this.context.getSharedPreferences("theme_pack.PREFERENCES", 0);
        Intrinsics.checkNotNullExpressionValue(preferences, "getSharedPreferences(...)");
        return preferences;
    }

    public final void putValue(String key, Object value) {
        try {
            Intrinsics.checkNotNullParameter(key, "key");
            SharedPreferences.Editor editor = null;
            // A null value goes through putString, which SharedPreferences treats as removing the
            // key.
            if (value == null || (value instanceof String)) {
                editor = this.getPreferences().edit();
                Intrinsics.checkNotNull(editor);
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor = this.getPreferences().edit();
                Intrinsics.checkNotNull(editor);
                editor.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Boolean) {
                editor = this.getPreferences().edit();
                Intrinsics.checkNotNull(editor);
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor = this.getPreferences().edit();
                Intrinsics.checkNotNull(editor);
                editor.putFloat(key, ((Number) value).floatValue());
            } else {
                // Any other type, for example a Double such as 1.5, throws before an editor is
                // opened, so nothing is written for that key.
                if (!(value instanceof Long)) {
                    throw new Exception();
                }
                editor = this.getPreferences().edit();
                Intrinsics.checkNotNull(editor);
                editor.putLong(key, ((Number) value).longValue());
            }

            // apply updates the in-memory map at once and writes to disk in the background,
            // without reporting whether the write succeeded.
            editor.apply();
        } catch (Throwable error) {
            // rethrow never returns because it throws the error itself, so this throw statement
            // only satisfies the compiler's flow check.
            throw rethrow(error);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Entry point used by the companion; the marker argument is ignored and construction is
     * delegated to the private constructor.
     */
    public ThemePreferences(Context context, DefaultConstructorMarker constructorMarker) {
        this(context);
    }

    /**
     * Kotlin callers use the companion form ThemePreferences.getInstance(context).
     */
    public static ThemePreferences getInstance(Context context) {
        return Companion.getInstance(context);
    }

    /**
     * Returns the current singleton instance of ThemePreferences, or null if none was created yet.
     */
    public static final ThemePreferences getInstance() {
        return instance;
    }

    /**
     * Sets the singleton instance of ThemePreferences.
     */
    public static final void setInstance(ThemePreferences instance) {
        ThemePreferences.instance = instance;
    }
}
