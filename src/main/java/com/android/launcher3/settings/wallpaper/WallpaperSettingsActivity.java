/*
 * Runs the wallpaper settings screen. onCreate reads the launching intent into hasIntentData,
 * lockId and intentDataUri, picks the first fragment from them, then builds the view model and
 * gives it the same three values. The view model's loading flag drives the loading view and blocks
 * back presses, and its position data is shown as toast messages. The permission from
 * AppUtils.getMediaPermission() is requested when it is not held, and a grant reloads the items
 * and makes them visible.
 */
package com.android.launcher3.settings.wallpaper;

import app.color.AppUtils;
import app.binding2.LoadingListBinding2;
import app.language.LanguagePrefs;
import app.locale.LocaleActivity;
import app.wallpaper.WallpaperViewModel;
import app.wallpaper.home.LockScreenWallpaperFragment;
import app.wallpaper.home.WallpaperListFragment;
import app.wallpaper.home.WallpaperPreviewFragment;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;

import screen.ScreenAware;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;

import com.android.launcher3.settings.common.LoadingView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WallpaperSettingsActivity extends LocaleActivity implements ScreenAware {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   private LoadingListBinding2 binding;
   /**
    * True for an update request, or for an attach request that carried data; it picks the fragment
    * and is passed to setLocked.
    */
   private boolean hasIntentData;
   /**
    * String form of the attach request's data Uri; null after an update action or any other
    * action.
    */
   private String intentDataUri;
   /**
    * -1 stands for no lock item; it is passed to loadLockItem unchanged, even when it is -1.
    */
   private long lockId = -1L;
   private LoadingView loadingView;
   private WallpaperViewModel viewModel;

   private final boolean hasReadPermission() {
      // 0 is PackageManager.PERMISSION_GRANTED.
      return ContextCompat.checkSelfPermission(this, AppUtils.getMediaPermission()) == 0;
   }

   /**
    * Sets the three intent fields from the action. An update action marks intent data, takes
    * extra_lock_id from the extra_lock bundle (-1 when the bundle or key is absent) and clears the
    * Uri. An attach action with data marks intent data, stores its Uri and sets no lock id. Any
    * other action resets all three. An attach action whose data is null leaves the fields as they
    * were.
    */
   private final void readIntent() {
      Intent intent = this.getIntent();
      long extraLockId;
      if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "ACTION_UPDATE_WALLPAPER")) {
         this.hasIntentData = true;
         intent = this.getIntent();
         if (intent != null) {
            Bundle bundle = intent.getBundleExtra("extra_lock");
            if (bundle != null) {
               extraLockId = bundle.getLong("extra_lock_id", -1L);
            } else {
               extraLockId = -1L;
            }
         } else {
            extraLockId = -1L;
         }

         this.lockId = extraLockId;
         this.intentDataUri = null;
      } else {
         if (Intrinsics.areEqual(this.getIntent().getAction(), "android.intent.action.ATTACH_DATA")) {
            intent = this.getIntent();
            Uri data = intent.getData();
            if (data != null) {
               this.hasIntentData = true;
               this.lockId = -1L;
               this.intentDataUri = data.toString();
            }
         } else {
            this.hasIntentData = false;
            this.lockId = -1L;
            this.intentDataUri = null;
         }

      }
   }

   private final void setupObservers() {
      WallpaperViewModel model = WallpaperViewModel.Companion.create(this);
      this.viewModel = model;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         model = null;
      }

      // MessageObserver reads position values as Integer string resource ids and shows them as
      // toasts.
      LiveData messageData = model.getPositionData();
      messageData.observe(this, new FunctionObserver(new MessageObserver(this)));
      // The loading view is looked up before the loading observer registers, because
      // LoadingObserver reads this field.
      View view = this.findViewById(2131428306);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.loading_view)");
      this.loadingView = (LoadingView)view;
      WallpaperViewModel current;
      if (this.viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         current = null;
      } else {
         current = this.viewModel;
      }

      current.getLoadingData().observe(this, new FunctionObserver(new LoadingObserver(this)));
      if (this.viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         current = null;
      } else {
         current = this.viewModel;
      }

      current.loadLockItem(this.lockId, false);
      if (this.viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         current = null;
      } else {
         current = this.viewModel;
      }

      current.setLocked(this.hasIntentData);
      if (this.viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         current = null;
      } else {
         current = this.viewModel;
      }

      current.setSelectedPath(this.intentDataUri);
      // There are three outcomes. No intent data loads the full list from 0. An attach Uri sets
      // the image from that path. An update request with, say, lockId 5 only gets loadLockItem(5,
      // false) and setLocked(true) above.
      if (!this.hasIntentData) {
         if (this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            current = null;
         } else {
            current = this.viewModel;
         }

         current.loadItems(0L);
      } else if (this.intentDataUri != null) {
         if (this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            current = null;
         } else {
            current = this.viewModel;
         }

         String path = this.intentDataUri;
         Intrinsics.checkNotNull(path);
         current.setImageFromPath(path);
      }

   }

   @Override
   public void applyInsets(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
   }

   @Override
   public void enableEdgeToEdge() {
      SystemBarStyle.Companion companion = SystemBarStyle.Companion;
      // Both the status and navigation bars use the light style, with scrim and dark scrim set to
      // 0, a fully transparent color.
      EdgeToEdge.enable(this, companion.light(0, 0), companion.light(0, 0));
   }

   @Override
   public Context getContext() {
      return this;
   }

   @Override
   public String getScreen() {
      return "wallpaper";
   }

   @Override
   public void onBackPressed() {
      WallpaperViewModel model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         model = null;
      }

      // Back is ignored while a wallpaper operation is still loading
      if (Intrinsics.areEqual(model.getLoadingData().getValue(), Boolean.TRUE)) {
         return;
      }

      // Null or false loading values reach this line, so only an exact TRUE keeps the screen open.
      super.onBackPressed();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LanguagePrefs.applyLanguage(this);
      LoadingListBinding2 inflated = LoadingListBinding2.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         inflated = null;
      }

      this.setContentView(inflated.getRootView());
      this.initWindow();
      this.readIntent();
      if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         Class fragmentClass;
         // Without intent data the preview fragment opens. With intent data, the list fragment
         // opens only when no lock id and no Uri were found, as for an update action without a
         // usable extra_lock_id. A lock id or an attach Uri opens the lock screen fragment.
         if (this.hasIntentData) {
            if (this.lockId == -1L && this.intentDataUri == null) {
               fragmentClass = WallpaperListFragment.class;
            } else {
               fragmentClass = LockScreenWallpaperFragment.class;
            }
         } else {
            fragmentClass = WallpaperPreviewFragment.class;
         }

         // extra_from_preview is true only for an update request with a lock id: lockId 5 gives
         // true, and an attach Uri gives false. The transaction is kept off the back stack, so
         // back is not spent popping this fragment.
         transaction.replace(2131428313, fragmentClass, BundleKt.bundleOf(new Pair[]{TuplesKt.to("extra_from_preview", this.hasIntentData && this.lockId != -1L)})).disallowAddToBackStack().commit();
      }

      // Must follow setContentView and readIntent, because it looks up the loading view in the
      // layout and passes the intent fields to the view model.
      this.setupObservers();
      if (!this.hasReadPermission()) {
         // Request code 1 is matched in onRequestPermissionsResult to react to the grant.
         ActivityCompat.requestPermissions(this, new String[]{AppUtils.getMediaPermission()}, 1);
      }

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      LoadingView view = this.loadingView;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("loadingView");
         view = null;
      }

      view.stopSpinner();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Code 1 is the media request made in onCreate; code 2 only shows a toast when the calendar
      // permission was not granted.
      if (requestCode != 1) {
         if (requestCode == 2) {
            int index = ArraysKt.indexOf((Object[])permissions, "android.permission.READ_CALENDAR");
            // A calendar entry missing from the result and a non-zero (denied) result both show
            // the toast.
            if (index < 0 || grantResults[index] != 0) {
               Toast.makeText(this, 2131952493, Toast.LENGTH_SHORT).show();
            }
         }
      } else {
         // The permission is found by index instead of assuming position 0, and a missing entry
         // counts as not granted.
         int index = ArraysKt.indexOf((Object[])permissions, AppUtils.getMediaPermission());
         if (index >= 0 && grantResults[index] == 0) {
            this.logEvent("click", "grant");
            WallpaperViewModel model = this.viewModel;
            if (model == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               model = null;
            }

            // The list is loaded again now that the permission is held, and shown.
            model.loadItems(0L);
            model.setVisible(true);
         } else if (!this.shouldShowRequestPermissionRationale(AppUtils.getMediaPermission())) {
            this.logEvent("click", "deny");
         }
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      WallpaperViewModel model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         model = null;
      }

      // Recomputed on each resume, so a permission changed in system settings while the screen was
      // away takes effect on return.
      model.setVisible(this.hasReadPermission());
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   // Shows a toast for every non-zero message resource and then clears the message
   private static final class MessageObserver extends Lambda implements Function1 {
      private final WallpaperSettingsActivity activity;

      MessageObserver(WallpaperSettingsActivity activity) {
         super(1);
         this.activity = activity;
      }

      public final void invoke(Integer message) {
         if (message == null || message.intValue() != 0) {
            Intrinsics.checkNotNullExpressionValue(message, "message");
            Toast.makeText(this.activity, message.intValue(), Toast.LENGTH_SHORT).show();
            WallpaperViewModel model = this.activity.viewModel;
            if (model == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               model = null;
            }

            model.resetPosition();
         }
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((Integer)value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Shows the loading view while the loading value is true; 0 and 8 are View.VISIBLE and
    * View.GONE, so false removes it from the layout.
    */
   private static final class LoadingObserver extends Lambda implements Function1 {
      private final WallpaperSettingsActivity activity;

      LoadingObserver(WallpaperSettingsActivity activity) {
         super(1);
         this.activity = activity;
      }

      public final void invoke(Boolean isLoading) {
         View view = this.activity.loadingView;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            view = null;
         }

         Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
         view.setVisibility(isLoading.booleanValue() ? 0 : 8);
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((Boolean)value);
         return Unit.INSTANCE;
      }
   }
}
