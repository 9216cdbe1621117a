// Stand-in for the ad SDK's module registry (modules.Modules), which no reachable registry serves:
// holds one collapsible-banner controller that shows nothing and a config with no ad unit.
package modules;

import android.content.Context;

import adsdk.AdSdk;
import collapse.CollapseController;

public final class Modules {
    private static final CollapseController COLLAPSE_CONTROLLER = new CollapseController();

    private Modules() {
    }

    public static void init(Context context) {
    }

    public static CollapseController getCollapseController(AdSdk adSdk) {
        return COLLAPSE_CONTROLLER;
    }

    public static Config getConfig(Context context) {
        return new Config();
    }

    /** Banner settings; no ad unit is configured. */
    public static final class Config {
        public String getUnitId() {
            return "";
        }
    }
}
