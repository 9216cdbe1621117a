/*
 * Gives the package an intent targets, preferring the package of its explicit component and
 * falling back to the intent's set package. When neither is set, the result is null.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class IntentUtils {
    public static final String getTargetPackage(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "<this>");
        String packageName;
        if (intent.getComponent() != null) {
            ComponentName component = intent.getComponent();
            Intrinsics.checkNotNull(component);
            packageName = component.getPackageName();
        } else {
            packageName = intent.getPackage();
        }

        return packageName;
    }
}
