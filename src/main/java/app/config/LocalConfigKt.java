/*
 * Keeps one on/off flag for using local configuration in a private preferences file, read and
 * written as Context extensions.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public abstract class LocalConfigKt {
   public static final SharedPreferences getLocalConfigPrefs(Context $this$localConfigPrefs) {
      Intrinsics.checkNotNullParameter($this$localConfigPrefs, "<this>");
      // Mode 0 is MODE_PRIVATE, so only this app can read the file.
      SharedPreferences prefs = $this$localConfigPrefs.getSharedPreferences("app_local_config.xml", 0);
      Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(\"ap\u2026onfig.xml\", MODE_PRIVATE)");
      return prefs;
   }

   public static final void setUseLocalConfig(Context $this$useLocalConfig, boolean value) {
      Intrinsics.checkNotNullParameter($this$useLocalConfig, "<this>");
      // apply writes to disk in the background, but getUseLocalConfig sees the new value at once.
      getLocalConfigPrefs($this$useLocalConfig).edit().putBoolean("pref_use_local_config", value).apply();
   }

   public static final boolean getUseLocalConfig(Context $this$useLocalConfig) {
      Intrinsics.checkNotNullParameter($this$useLocalConfig, "<this>");
      // Returns false until setUseLocalConfig has stored a value.
      return getLocalConfigPrefs($this$useLocalConfig).getBoolean("pref_use_local_config", false);
   }
}
