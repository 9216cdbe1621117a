/*
 * Keeps one process-wide set of event names to deny, loaded from the app's feature settings.
 * isDenied returns true only after initialize has loaded a non-empty set, because enabled stays
 * false until then. Each method first asks CrashReporter whether this class is disabled, and sends
 * any throwable to CrashReporter instead of letting it propagate.
 */
package app.eventfilter;

import crashguard.CrashReporter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import sdk.AppInfo;

import settings.FeatureSettings;
import settings.ParserUtils;
import settings.SettingsManager;

public final class EventDenyList {

    public static final EventDenyList INSTANCE = new EventDenyList();
    /**
     * Replaced wholesale by loadEventNames and read by isDenied. It starts empty, so lookups
     * before loading match nothing.
     */
    private static Set<String> eventNames = new HashSet<>();
    private static boolean enabled;

    private EventDenyList() {
    }

    private final void loadEventNames() {
        if (CrashReporter.isDisabled(this)) {
            return;
        }
        try {
            SettingsManager settingsManager = SettingsManager.INSTANCE;
            FeatureSettings eventsFilterSettings = SettingsManager.querySettings(AppInfo.getAppId(), false);
            if (eventsFilterSettings == null) {
                return;
            }
            ParserUtils parserUtils = ParserUtils.INSTANCE;
            HashSet hashSet = ParserUtils.toHashSet(eventsFilterSettings.getDeniedEvents());
            if (hashSet != null) {
                eventNames = hashSet;
            }
        } catch (Throwable th) {
            CrashReporter.handle(th, this);
        }
    }

    public static final void initialize() {
        if (CrashReporter.isDisabled(EventDenyList.class)) {
            return;
        }
        try {
            INSTANCE.loadEventNames();
            Collection<String> names = eventNames;
            // enabled is only ever set to true here. A later initialize that finds no names leaves
            // it as it was.
            if (names != null && !names.isEmpty()) {
                enabled = true;
            }
        } catch (Throwable th) {
            CrashReporter.handle(th, EventDenyList.class);
        }
    }

    public static final boolean isDenied(String eventName) {
        if (CrashReporter.isDisabled(EventDenyList.class)) {
            return false;
        }
        try {
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            // Returns false while disabled without touching the set, so events pass before
            // initialize runs or when no names were configured.
            if (!enabled) {
                return false;
            }
            Set<String> hashSet = eventNames;
            return hashSet.contains(eventName);
        } catch (Throwable th) {
            CrashReporter.handle(th, EventDenyList.class);
            return false;
        }
    }
}
