/*
 * Checks whether this app holds the usage access special permission, through AppOpsManager.
 */
package usage;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/** Whether this app may read app usage statistics (the usage access special permission). */
public final class UsageAccess {
    private UsageAccess() {
    }

    public static boolean isGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // With no AppOpsManager, access is reported as not granted.
        if (appOps == null) {
            return false;
        }
        // checkOpNoThrow, not unsafeCheckOpNoThrow, which needs API 29 (minSdk is 24).
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts. MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all return false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
