// Stand-in for the ad SDK's collapsible-banner controller (collapse.CollapseController), which no
// reachable registry serves: loads, reloads and releases nothing; the container stays empty.
package collapse;

import android.view.ViewGroup;

public final class CollapseController {
    public void load(ViewGroup container, String unitId) {
    }

    public void reload(ViewGroup container) {
    }

    public void release(ViewGroup container) {
    }
}
