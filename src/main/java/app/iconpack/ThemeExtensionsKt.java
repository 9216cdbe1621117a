package app.iconpack;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestBuilder;

import ads.AdManagerProvider;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Locale;

public abstract class ThemeExtensionsKt {

    // The theme store screen (theme_pack.RalveTraActivity) is named, not linked, so this file
    // builds without the store UI.
    private static final String RALVE_TRA_ACTIVITY = "com.norravo.ralvetra.theme_pack.RalveTraActivity";

    /**
     * Language of the first configured locale (PrimaryLanguage.kt holds the code).
     */
    public static final String getPrimaryLanguage(Context $this$primaryLanguage ){
        return PrimaryLanguage.getPrimaryLanguage($this$primaryLanguage);
    }
    /**
     * For a new activity, opens RalveTraActivity on navTab, after an interstitial when forced.
     * Otherwise it returns the change flag to the caller and broadcasts it. Both paths end by
     * finishing this activity.
     */
    public static void handBackWithDeepLink(AppCompatActivity $this$handBackWithDeepLink, boolean isNewActivity, boolean isForceDisplayInter, int navTab, boolean isDataChangeResult ) {
        Intrinsics.checkNotNullParameter($this$handBackWithDeepLink, "<this>");
        if (isNewActivity) {
            if (isForceDisplayInter) {
                // The activity is finished by the callback after the ad.
                AdManagerProvider.getInstance().getInterLoadManager().runWithActivity($this$handBackWithDeepLink, () -> openRalveTra_(($this$handBackWithDeepLink), navTab));
                // Returning here keeps the finish below from closing the activity before the ad
                // callback starts RalveTraActivity.
                return;
            } else {
                Intent navIntent = new Intent().setClassName($this$handBackWithDeepLink, RALVE_TRA_ACTIVITY);
                navIntent.putExtra("extra_theme_nav", navTab);
                $this$handBackWithDeepLink.startActivity(navIntent);
            }
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("extra_theme_data_changed", isDataChangeResult);
            // -1 is Activity.RESULT_OK.
            $this$handBackWithDeepLink.setResult(-1, resultIntent);
            // The broadcast carries the same flag, so receivers other than the calling activity
            // also learn of the change.
            Intent intent = new Intent("com.norravo.ralvetra.ACTION_THEME_CHANGED");
            intent.putExtra("extra_theme_data_changed", isDataChangeResult);
            $this$handBackWithDeepLink.sendBroadcast(intent );
        }

        $this$handBackWithDeepLink.finish();
    }
    /**
     * Default-argument form. Mask bit 8 marks isDataChangeResult as omitted, which makes it false.
     * Other mask bits and marker are not read.
     */
    public static void handBackWithDeepLink(AppCompatActivity $this$handBackWithDeepLink, boolean isNewActivity, boolean isForceDisplayInter, int navTab, boolean isDataChangeResult, int mask, Object marker) {
        if ((mask & 8) != 0) {
            isDataChangeResult = false;
        }

        handBackWithDeepLink($this$handBackWithDeepLink, isNewActivity, isForceDisplayInter, navTab, isDataChangeResult);
    }

    private static final void openRalveTra_(AppCompatActivity activity, int navTab) {
        Intrinsics.checkNotNullParameter(activity, "$this_handBackWithDeepLink");
        Intent intent = new Intent().setClassName(activity, RALVE_TRA_ACTIVITY);
        intent.putExtra("extra_theme_nav", navTab);
        Intent it = intent;
        activity.startActivity(it);
        activity.finish();
    }

    /**
     * Both Glide helpers call t0(true) first. This one uses disk strategy d plus a cross-fade,
     * while applyDataCache uses strategy b with no transition.
     */
    public static final RequestBuilder applyCrossFade(RequestBuilder $this$applyCrossFade) {
        Intrinsics.checkNotNullParameter($this$applyCrossFade, "<this>");
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory crossFadeFactory = (new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()).setCrossFadeEnabled(true).build();
        return ((RequestBuilder) ((RequestBuilder) $this$applyCrossFade.skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(crossFadeFactory) );
    }

    public static final RequestBuilder applyDataCache(RequestBuilder $this$applyDataCache) {
        Intrinsics.checkNotNullParameter( $this$applyDataCache, "<this>");
        return (RequestBuilder) ((RequestBuilder) $this$applyDataCache.skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC );
    }
}
