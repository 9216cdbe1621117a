// Stand-in for the ad SDK's banner handle (format.BannerHandle), which no reachable registry serves:
// what a screen releases its banner container through.
package format;

import android.view.ViewGroup;

public interface BannerHandle {
    void release(ViewGroup container);
}
