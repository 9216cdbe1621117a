/*
 * Starts the default Firebase app from resource values, falls back to the given options when that
 * yields null, and passes the app to AppConfig.initialize.
 */
package ads;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public abstract class AppConfigInit {
    public static void initAppConfig(Context context, FirebaseOptions options) {
        //init firebase app
        FirebaseApp app = FirebaseApp.initializeApp(context);
        if (app == null) {
            app = FirebaseApp.initializeApp(context, options);
        }
        AppConfig.getInstance().initialize(app);
    }
}
