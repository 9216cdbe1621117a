// Stand-in for the ad SDK's banner manager (banner.BannerManager), which no reachable registry serves:
// loads no banner and shows nothing; the container stays empty.
package banner;

import android.app.Activity;
import android.view.ViewGroup;

import format.BannerHandle;

public final class BannerManager implements BannerHandle {
    public void loadCollapsible(Activity activity, ViewGroup container, String placement, String position) {
    }

    @Override
    public void release(ViewGroup container) {
    }
}
