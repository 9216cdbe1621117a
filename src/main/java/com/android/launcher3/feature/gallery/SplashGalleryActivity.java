/*
 * Splash screen for the gallery feature that logs a "gallery_splash" impression and may show an
 * interstitial ad, gated by the "enable_gallery_inter_splash" flag. It then routes the launching
 * intent by its action. EDIT goes to the photo editor, VIEW to photo details, SET_WALLPAPER and
 * ATTACH_DATA to wallpaper settings, and PICK and GET_CONTENT to the photo picker. Any other
 * action, or no action, goes to the gallery list. The crop-target extra is removed before
 * forwarding, so the picker returns the chosen image instead of cropping it.
 */
package com.android.launcher3.feature.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.BaseSplashActivity;
import com.android.launcher3.feature.photo.PhotoSelectActivity;
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity;
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity;
import com.elsanor.iosgallery.lib.edit.EditPhotoActivity;
import com.elsanor.iosgallery.lib.list.GalleryActivity;
import com.quaravex.eventlog.lib.data.EventFactory;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import ads.AdManagerProvider;
import ads.AppConfig;

public final class SplashGalleryActivity extends BaseSplashActivity {
    /**
     * Invoked by the ad manager when the "gallery" tagged run ends; passing true tells the base
     * flow that the ad path ran.
     */
    private static final void proceedAfterAd(Function1 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "$nextAction");
        nextAction.invoke(Boolean.TRUE);
    }

    @Override
    public void invokeNextAction(final Function1 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "nextAction");
        if (AppConfig.getInstance().getBoolean("enable_gallery_inter_splash")) {
            AdManagerProvider.getInstance().getInterShowManager().onMessage("splash_gallery");
            AdManagerProvider.getInstance().getInterShowManager().runWithTag(this, "gallery", () -> proceedAfterAd(nextAction));
        } else {
            // With the flag off, no ad is requested and the callback gets false immediately.
            nextAction.invoke(Boolean.FALSE);
        }
    }

    @Override
    public void startNextScreen() {
        Class<? extends Activity> targetClass;
        Intent intent = getIntent();
        String action = getIntent().getAction();
        if (action != null) {
            // PICK and GET_CONTENT keep the photo picker
            targetClass = PhotoSelectActivity.class;
            // Each case matches a string hash and then checks equals; when the hash matches but
            // equals fails, the target falls back to GalleryActivity.
            switch (action.hashCode()) {
                case -1173683121:
                    targetClass = !action.equals("android.intent.action.EDIT") ? (Class<? extends Activity>) GalleryActivity.class : (Class<? extends Activity>) EditPhotoActivity.class;
                    break;
                case -1173350810:
                    // For PICK the target stays the picker assigned above; any other string with
                    // this hash goes to the gallery list.
                    if (!action.equals("android.intent.action.PICK")) {
                        targetClass = GalleryActivity.class;
                        break;
                    }
                    break;
                case -1173171990:
                    targetClass = !action.equals("android.intent.action.VIEW") ? (Class<? extends Activity>) GalleryActivity.class : (Class<? extends Activity>) PhotoDetailsActivity.class;
                    break;
                case -570909077:
                    if (!action.equals("android.intent.action.GET_CONTENT")) {
                        targetClass = GalleryActivity.class;
                        break;
                    }
                    break;
                case -526840448:
                    targetClass = !action.equals("android.intent.action.SET_WALLPAPER") ? (Class<? extends Activity>) GalleryActivity.class : (Class<? extends Activity>) WallpaperSettingsActivity.class;
                    break;
                case 2038242175:
                    targetClass = !action.equals("android.intent.action.ATTACH_DATA") ? (Class<? extends Activity>) GalleryActivity.class : (Class<? extends Activity>) WallpaperSettingsActivity.class;
                    break;
                default:
                    targetClass = GalleryActivity.class;
                    break;
            }
        } else {
            targetClass = GalleryActivity.class;
        }
        // Forwards the original intent, keeping the caller's data and extras.
        try {
            intent.removeExtra(PhotoSelectActivity.EXTRA_CROP_TARGET);
            intent.setClass(this, targetClass);
            // An app picking a photo gets it back from the picker, so the picker stays in its task.
            intent.addFlags(targetClass == PhotoSelectActivity.class ? Intent.FLAG_ACTIVITY_FORWARD_RESULT : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // If the first start throws, a bare intent to the same screen is launched instead. It
            // drops the caller's data and extras and always uses a cleared new task, even for the
            // picker, so no result is forwarded.
            Intent fallbackIntent = new Intent(this, targetClass);
            fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(fallbackIntent);
        }
        // Finishes in both paths so the splash does not remain beneath the next screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventFactory.createImpressionEvent().setImpressionName("gallery_splash").track(this);
    }
}
