/*
 * Rewrites event names to a rule key. The settings hold an array of rules, each with a "key"
 * string and a "value" array of event names, and any name listed under a rule is reported as that
 * rule's key. initialize parses the rules into a process-wide map and enables lookups once at
 * least one rule exists. redactEventName then returns the key or the name unchanged. For example,
 * with the rule {"key":"A","value":["e1","e2"]}, "e1" gives "A" and "e3" gives "e3". CrashReporter
 * gates every method and absorbs any throwable.
 */
package app.eventfilter;

import crashguard.CrashReporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.AppInfo;

import settings.FeatureSettings;
import settings.ParserUtils;
import settings.SettingsManager;

public final class RedactionRules {

    public static final RedactionRules INSTANCE = new RedactionRules();
    /**
     * Maps each rule key to the event names it covers. The map is replaced on each load and read
     * by findRuleKey.
     */
    private static Map<String, HashSet<String>> rules = new HashMap<>();
    private static boolean enabled;

    private RedactionRules() {
    }

    private final void loadRules() {
        if (CrashReporter.isDisabled(this)) {
            return;
        }
        try {
            SettingsManager settingsManager = SettingsManager.INSTANCE;
            FeatureSettings redactionsFilterSettings = SettingsManager.querySettings(AppInfo.getAppId(), false);
            if (redactionsFilterSettings == null) {
                return;
            }
            try {
                // The map is cleared before parsing, so a reload drops earlier rules. If the
                // settings were null, the old rules stay as they were.
                rules = new HashMap();
                JSONArray redactionArray = redactionsFilterSettings.getRedactionRules();
                if (redactionArray != null && redactionArray.length() != 0) {
                    int i = 0;
                    int length = redactionArray.length();
                    if (length <= 0) {
                        return;
                    }
                    while (true) {
                        int next = i + 1;
                        JSONObject rule = redactionArray.getJSONObject(i);
                        boolean hasKey = rule.has("key");
                        boolean hasValue = rule.has("value");
                        // Entries lacking either "key" or "value" are skipped rather than failing
                        // the whole load.
                        if (hasKey && hasValue) {
                            String key = rule.getString("key");
                            JSONArray values = rule.getJSONArray("value");
                            if (key != null) {
                                HashSet hashSet = ParserUtils.toHashSet(values);
                                if (hashSet != null) {
                                    Map map = rules;
                                    Intrinsics.checkNotNullExpressionValue(key, "redactedString");
                                    // A later rule with the same key replaces the earlier rule's
                                    // name set.
                                    map.put(key, hashSet);
                                }
                            }
                        }
                        i = next;
                        if (next >= length) {
                            return;
                        }
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                // Malformed rules are ignored; whatever was parsed so far is kept.
            }
        } catch (Throwable th) {
            CrashReporter.handle(th, this);
        }
    }

    private final String findRuleKey(String eventName) {
        if (CrashReporter.isDisabled(this)) {
            return null;
        }
        try {
            Set<String> keys = rules.keySet();
            // If a name appears under several keys, the first key reached in HashMap iteration
            // wins, and that order is unspecified.
            for (String key : keys) {
                HashSet<String> hashSet = rules.get(key);
                if (hashSet != null) {
                    if (hashSet.contains(eventName)) {
                        return key;
                    }
                }
            }
            return null;
        } catch (Throwable th) {
            CrashReporter.handle(th, this);
            return null;
        }
    }

    public static final void initialize() {
        if (CrashReporter.isDisabled(RedactionRules.class)) {
            return;
        }
        try {
            INSTANCE.loadRules();
            // Only a non-empty map turns lookups on. An empty load leaves enabled unchanged.
            if (!rules.isEmpty()) {
                enabled = true;
            }
        } catch (Throwable th) {
            CrashReporter.handle(th, RedactionRules.class);
        }
    }

    public static final String redactEventName(String eventName) {
        if (CrashReporter.isDisabled(RedactionRules.class)) {
            // Returns null when the class is disabled or a throwable is caught. This differs from
            // the not-enabled case, which returns the input unchanged.
            return null;
        }
        try {
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            if (!enabled) {
                return eventName;
            }
            String key = INSTANCE.findRuleKey(eventName);
            return key != null ? key : eventName;
        } catch (Throwable th) {
            CrashReporter.handle(th, RedactionRules.class);
            return null;
        }
    }
}
