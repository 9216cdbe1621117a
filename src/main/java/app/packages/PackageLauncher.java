/*
 * Opens an app by package name: when the package manager has no record of it, a view intent for
 * its store listing page starts; otherwise its launch intent is started. Any exception on either
 * path is caught, so a failure simply opens nothing.
 */
package app.packages;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public abstract class PackageLauncher {
    public static void openPackageOrStore(Context $this$openPackageOrStore, String pkg) {
        try {
            if (!isPackageInstalled($this$openPackageOrStore, pkg)) {
                Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
                $this$openPackageOrStore.startActivity(storeIntent );
            } else {
                launchPackage($this$openPackageOrStore, pkg );
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean isPackageInstalled(Context $this$isPackageInstalled, String pkg) {
        try {
            // A missing package throws NameNotFoundException, which maps to false; other
            // exceptions are not caught here and reach the caller.
            $this$isPackageInstalled.getPackageManager().getPackageInfo("" + pkg, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    public static void launchPackage(Context $this$launchPackage,String pkg) {
        try {
            // Any exception from looking up or starting the launch intent is caught, so a failed
            // launch does nothing.
            Intent launchIntent = $this$launchPackage.getPackageManager().getLaunchIntentForPackage(pkg);
            $this$launchPackage.startActivity(launchIntent );
        } catch (Exception ignored) {
        }
    }
}
