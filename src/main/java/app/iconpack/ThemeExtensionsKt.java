package app.iconpack;

import android.app.Activity;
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
    public static final String getPrimaryLanguage(Context context ){
        return PrimaryLanguage.getPrimaryLanguage(context);
    }
    /**
     * For a new activity, opens RalveTraActivity on navTab, after an interstitial when forced.
     * Otherwise it returns the change flag to the caller and broadcasts it. Both paths end by
     * finishing this activity.
     */
    public static void handBackWithDeepLink(AppCompatActivity activity, boolean isNewActivity, boolean isForceDisplayInter, int navTab, boolean isDataChangeResult ) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (isNewActivity) {
            if (isForceDisplayInter) {
                // The activity is finished by the callback after the ad.
                AdManagerProvider.getInstance().getInterLoadManager().runWithActivity(activity, () -> openRalveTra((activity), navTab));
                // Returning here keeps the finish below from closing the activity before the ad
                // callback starts RalveTraActivity.
                return;
            } else {
                Intent navIntent = new Intent().setClassName(activity, RALVE_TRA_ACTIVITY);
                navIntent.putExtra("extra_theme_nav", navTab);
                activity.startActivity(navIntent);
            }
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("extra_theme_data_changed", isDataChangeResult);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            // The broadcast carries the same flag, so receivers other than the calling activity
            // also learn of the change.
            Intent intent = new Intent("com.norravo.ralvetra.ACTION_THEME_CHANGED");
            intent.putExtra("extra_theme_data_changed", isDataChangeResult);
            activity.sendBroadcast(intent );
        }

        activity.finish();
    }
    /**
     * Default-argument form. Mask bit 8 marks isDataChangeResult as omitted, which makes it false.
     * Other mask bits and marker are not read.
     */
    public static void handBackWithDeepLink(AppCompatActivity activity, boolean isNewActivity, boolean isForceDisplayInter, int navTab, boolean isDataChangeResult, int mask, Object marker) {
        if ((mask & 8) != 0) {
            isDataChangeResult = false;
        }

        handBackWithDeepLink(activity, isNewActivity, isForceDisplayInter, navTab, isDataChangeResult);
    }

    private static final void openRalveTra(AppCompatActivity activity, int navTab) {
        Intrinsics.checkNotNullParameter(activity, "$this_handBackWithDeepLink");
        Intent intent = new Intent().setClassName(activity, RALVE_TRA_ACTIVITY);
        intent.putExtra("extra_theme_nav", navTab);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Both Glide helpers call skipMemoryCache(true) first. This one uses DiskCacheStrategy.NONE plus a
     * cross-fade, while applyDataCache uses DiskCacheStrategy.AUTOMATIC with no transition.
     */
    public static final RequestBuilder applyCrossFade(RequestBuilder request) {
        Intrinsics.checkNotNullParameter(request, "<this>");
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory crossFadeFactory = (new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()).setCrossFadeEnabled(true).build();
        return ((RequestBuilder) ((RequestBuilder) request.skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(crossFadeFactory) );
    }

    public static final RequestBuilder applyDataCache(RequestBuilder request) {
        Intrinsics.checkNotNullParameter( request, "<this>");
        return (RequestBuilder) ((RequestBuilder) request.skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC );
    }
}
