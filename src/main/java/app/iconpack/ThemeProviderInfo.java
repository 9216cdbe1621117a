/*
 * Holds process-wide theme provider settings in static fields behind a singleton: a version number
 * starting at 0 and a content authority that setAuthority can replace. getThemeUri builds the
 * provider URI on each call from the current authority plus a fixed suffix, so a changed authority
 * applies to the next call.
 */
package app.iconpack;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeProviderInfo {

    private ThemeProviderInfo() {

    }

    private static int themeVersion = 0;

    public static final ThemeProviderInfo INSTANCE = new ThemeProviderInfo();

    private static String authority = "com.alretra.launcherios";

    public final int getThemeVersion() {
        return themeVersion;
    }

    public final Uri getThemeUri() {
        Uri themeUri = Uri.parse("content://" + authority + ".theme.provider");
        Intrinsics.checkNotNullExpressionValue(themeUri, "parse(...)");
        return themeUri;
    }

    public final String getAuthority() {
        return authority;
    }

    public final void setThemeVersion(int themeVersion) {
        ThemeProviderInfo.themeVersion = themeVersion;
    }

    public final void setAuthority(String authority) {
        Intrinsics.checkNotNullParameter(authority, "<set-?>");
        ThemeProviderInfo.authority = authority;
    }
}
