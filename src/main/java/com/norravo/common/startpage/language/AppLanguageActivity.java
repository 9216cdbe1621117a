/*
 * Shows a language list, saves the chosen language and then starts the screen passed in the
 * launching intent, if there is one. onCreate inflates the layout and builds the list from a
 * parcelable list extra. It then loads a banner into the bottom container, which is either
 * collapsible or standard depending on a config flag. Each row tap goes to the selection listener,
 * which styles the Done button as enabled and, in standard mode, reloads the banner. On first
 * setup a posted task preselects a visible row; when the screen is opened from settings, the saved
 * language is preselected instead.
 */
package com.norravo.common.startpage.language;

import adapter.LanguageAdapter;

import adsdk.AdSdk;
import ads.AppConfig;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import banner.BannerManager;

import guide.BaseGuideActivity;

import collapse.CollapseController;

import databinding.ActivityLanguageBinding;

import format.BannerHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.language.LanguagePrefs;
import app.language.LanguageItem;

import modules.Modules;

import resources.GuideColors;
import resources.GuideStrings;

import screen.ScreenAware;

public final class AppLanguageActivity extends BaseGuideActivity implements ScreenAware {
  public static final Companion Companion = new Companion(null);
  
  private ObjectAnimator animator;

  private LanguageAdapter adapter;

  private ActivityLanguageBinding binding;

  /**
   * Set by the first standard banner load in onCreate. After that, row taps reload the banner
   * instead of loading it again. It stays false in collapsible mode.
   */
  private boolean bannerShown;

  /**
   * True unless the activity is launched with extra_language_settings set to true. It decides
   * between automatic preselection and restoring the saved language.
   */
  private boolean isInitialSetup;

  /**
   * Read once when the instance is constructed, so a config change only applies to a new activity
   * instance. It chooses between the collapsible and the standard banner path.
   */
  private final boolean isCollapsibleBanner = AppConfig.getInstance().getBoolean("language_collapsible_banner");

   public static final class Companion {

    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }


/**
 * These static accessors let the selection listener, which is a nested class, reach this
 * activity's private state and methods.
 */
public static final boolean isBannerShown(AppLanguageActivity activity) {
    return activity.bannerShown;
  }


  public static final boolean isCollapsibleBannerEnabled(AppLanguageActivity activity) {
    return activity.isCollapsibleBanner;
  }


  public static final void loadBannerDirect(AppLanguageActivity activity, boolean alreadyShown) {
    activity.loadBanner(alreadyShown);
  }


  public static final void updateDoneButtonStyle(AppLanguageActivity activity, boolean enabled) {
    activity.updateDoneButton(enabled);
  }


  /**
   * Pads the view by the union of the system bar and display cutout insets. For example, a 24px
   * top inset and a 48px bottom inset give padding (0, 24, 0, 48). Returning CONSUMED stops the
   * insets from being dispatched to child views.
   */
  private static final WindowInsetsCompat applyWindowInsetsPadding(View view, WindowInsetsCompat insets) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(insets, "insets");
    Insets systemInsets = insets.getInsets(
      WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
    );
    Intrinsics.checkNotNullExpressionValue(systemInsets, "insets.getInsets(\n      \u2026layCutout()\n            )");
    view.setPadding(
      systemInsets.left,
      systemInsets.top,
      systemInsets.right,
      systemInsets.bottom
    );
    return WindowInsetsCompat.CONSUMED;
  }


  /**
   * With nothing selected, it shows a hint toast and keeps the screen open. Otherwise it saves the
   * item, finishes this activity and then starts the intent stored under
   * language_next_intent_extra. With no such extra, the activity just closes.
   */
  private final void onDoneClicked() {
    this.logEvent("click", "done");
    LanguageAdapter adapterRef = this.adapter;
    LanguageAdapter nullable = null;
    if (adapterRef == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      adapterRef = null;
    }
    if (adapterRef.getSelectedItem() == null) {
      Toast.makeText(this, GuideStrings.selectLanguageHint, Toast.LENGTH_SHORT).show();
      return;
    }
    LanguageAdapter adapterCheck = this.adapter;
    if (adapterCheck == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
    } else {
      nullable = adapterCheck;
    }
    LanguageItem selected = (LanguageItem) nullable.getSelectedItem();
    if (selected != null) {
      LanguagePrefs.saveLanguage(this, selected);
    }
    Intent nextIntent = (Intent) this.getIntent().getParcelableExtra("language_next_intent_extra");
    this.finish();
    if (nextIntent != null) {
      this.startActivity(nextIntent);
    }
  }


  /**
   * Called once from onCreate after the binding is assigned, because both paths put the banner
   * into bannerContainer.
   */
  private final void loadBannerIfNeeded() {
    if (this.isCollapsibleBanner) {
      this.showCollapsibleBanner();
    } else {
      this.loadBanner(false);
    }
  }


  private final void showCollapsibleBanner() {
    BannerManager bannerManager = AdSdk.getInstance().getBannerManager();
    ActivityLanguageBinding bindingRef = this.binding;
    if (bindingRef == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      bindingRef = null;
    }
    // Uses the SDK banner manager with placement "start-language" anchored at the bottom, not the
    // collapse controller that loadBanner uses.
    bannerManager.loadCollapsible(this, bindingRef.bannerContainer, "start-language", "bottom");
  }


  /**
   * With alreadyShown false (the call from onCreate), it loads a banner with the configured unit
   * id and sets bannerShown, leaving the Done styling unchanged. With true (each later row tap),
   * it styles Done as enabled and reloads the same container.
   */
  private final void loadBanner(boolean alreadyShown) {
    AdSdk adSdk = AdSdk.getInstance();
    Intrinsics.checkNotNullExpressionValue(adSdk, "getInstance()");
    CollapseController collapseController = Modules.getCollapseController(adSdk);
    ActivityLanguageBinding bindingRef = null;
    if (alreadyShown) {
      updateDoneButton(true);
      ActivityLanguageBinding bindingCheck = binding;
      if (bindingCheck == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
        bindingRef = bindingCheck;
      }
      collapseController.reload(bindingRef.bannerContainer);
    } else {
      ActivityLanguageBinding bindingCheck = binding;
      if (bindingCheck == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
        bindingRef = bindingCheck;
      }
      collapseController.load(bindingRef.bannerContainer, Modules.getConfig(this).getUnitId());
      bannerShown = true;
    }
  }


  private final void setupLanguageList() {
    isInitialSetup = !getIntent().getBooleanExtra("extra_language_settings", false);
    ActivityLanguageBinding bindingRef = binding;
    ActivityLanguageBinding nullable = null;
    if (bindingRef == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      bindingRef = null;
    }
    bindingRef.recyclerView.setLayoutManager(new LinearLayoutManager(this));

    // Row-tap callback, wrapped as a one-argument Kotlin function whose invoke casts the item and
    // returns Unit. In collapsible mode it only styles Done as enabled, since the flag is true on
    // that branch. Otherwise it passes bannerShown, which is already true after onCreate's load,
    // so every tap styles Done and reloads the banner.
    final class LanguageSelectedListener extends Lambda implements Function1 {
      public final void onLanguageSelected(LanguageItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        boolean isCollapsibleBanner = AppLanguageActivity.isCollapsibleBannerEnabled(AppLanguageActivity.this);
        if (isCollapsibleBanner) {
          updateDoneButtonStyle(AppLanguageActivity.this, isCollapsibleBanner);
        } else {
          AppLanguageActivity activity = AppLanguageActivity.this;
          boolean bannerShown = AppLanguageActivity.isBannerShown(activity);
          loadBannerDirect(activity, bannerShown);
        }
      }

      @Override
      public Object invoke(Object language) {
        onLanguageSelected((LanguageItem) language);
        return Unit.INSTANCE;
      }

      LanguageSelectedListener() {
        super(1);
      }
    }
    // The adapter gets the tap listener, a predicate that matches items by language code, and a
    // binder that writes each row's language name.
    adapter = new LanguageAdapter(
      new LanguageSelectedListener(),
      LanguageEqualityPredicate.INSTANCE,
      LanguageLabelBinder.INSTANCE
    );


    ActivityLanguageBinding bindingTwo = binding;
    if (bindingTwo == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      bindingTwo = null;
    }
    RecyclerView recyclerView = bindingTwo.recyclerView;
    LanguageAdapter adapterOne = adapter;
    if (adapterOne == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      adapterOne = null;
    }
    recyclerView.setAdapter(adapterOne);
    ActivityLanguageBinding bindingThree = binding;
    if (bindingThree == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      bindingThree = null;
    }

    final AppLanguageActivity activity = this;
    // The runnable is queued now but runs after this method returns. By then setItems below has
    // filled the adapter. Opened from settings, the saved language preselected below stays chosen.
    if (isInitialSetup) bindingThree.recyclerView.post(
      () -> scrollToSelectedLanguage(activity)
    );

    LanguageAdapter adapterTwo = adapter;
    if (adapterTwo == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      adapterTwo = null;
    }
    // A missing list extra becomes an empty list rather than null, so the screen then shows no
    // rows.
    List languageList = getIntent().getParcelableArrayListExtra("language_list_extra");
    adapterTwo.setItems(languageList == null ? CollectionsKt.emptyList() : languageList);
    // The settings path restores the previously saved language and styles Done as enabled right
    // away, since a choice already exists.
    if (!isInitialSetup) {
      boolean showDoneButton = true;
      updateDoneButton(showDoneButton);
      LanguageItem currentItem = LanguagePrefs.loadLanguage(this, true);
      LanguageAdapter adapterThree = adapter;
      if (adapterThree == null) {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        adapterThree = null;
      }
      adapterThree.setSelectedItem(currentItem, false);
    }
    ActivityLanguageBinding bindingFour = binding;
    if (bindingFour == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    } else {
      nullable = bindingFour;
    }

    

    // The listener stays attached whatever the button's colours are. The selection check in
    // onDoneClicked is therefore what stops an empty submit.
    nullable.doneButton.setOnClickListener(
      view -> handleDoneClick(activity, view)
    );
  }


  // Preselects the device language (or English) among the visible rows, else the middle visible row.
  private static final void scrollToSelectedLanguage(AppLanguageActivity activity) {

    
    // Runs from the posted task, after setItems has filled the adapter, so getItems returns the
    // full list.
    Intrinsics.checkNotNullParameter(activity, "this$0");

    ActivityLanguageBinding bindingRef = activity.binding;
    Object match = null;
    if (bindingRef == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      bindingRef = null;
    }

    RecyclerView.LayoutManager layoutManager = bindingRef.recyclerView.getLayoutManager();

    LinearLayoutManager manager;
    if (layoutManager instanceof LinearLayoutManager) {
      manager = (LinearLayoutManager) layoutManager;
    } else {
      manager = null;
    }

    if (manager != null) {
      // Both positions are -1 when no row is visible. The visible set is then empty and the middle
      // index is -1, so getOrNull returns null and the first item is used instead. With no items
      // at all, the selection is set to null.
      final int firstVisible = manager.findFirstVisibleItemPosition();
      final int lastVisible = manager.findLastVisibleItemPosition();

      String language = Locale.getDefault().getLanguage();
      Intrinsics.checkNotNullExpressionValue(language, "getDefault().language");
      // Lower-casing with Locale.ROOT keeps the result independent of locale-specific case rules,
      // such as the Turkish dotted i.
      final String languageCode = language.toLowerCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(languageCode, "toLowerCase(...)");
      LanguageAdapter adapterRef = activity.adapter;
      if (adapterRef == null) {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        adapterRef = null;
      }
      List items = adapterRef.getItems();
      // Done is styled as disabled before the preselection; a later row tap styles it as enabled
      // again.
      activity.updateDoneButton(false);
      LanguageAdapter adapterTwo = activity.adapter;
      if (adapterTwo == null) {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        adapterTwo = null;
      }

      int index = 0;
      Iterable iterable = (Iterable) items;
      Collection collection = new ArrayList();
      for (Object element : iterable) {
        int nextIndex = index + 1;
        // Stops the loop if the index wraps past Integer.MAX_VALUE. The loop keeps only rows whose
        // position lies between firstVisible and lastVisible, inclusive.
        if (index < 0) {
          CollectionsKt.throwIndexOverflow();
        }
        LanguageItem item = (LanguageItem) element;
        if (firstVisible <= index && index <= lastVisible) {
          collection.add(element);
        }
        index = nextIndex;
      }
      // Sorting puts the device language ahead of English, so it wins even when English appears
      // higher in the list. For example, visible rows [fr, en, de] with device language de sort to
      // [de, en, fr], and de is picked. The sort is stable, so tied rows keep their list order.
      for (Object element : CollectionsKt.sortedWith(collection, new LanguagePriorityComparator(languageCode))) {
        LanguageItem candidate = (LanguageItem) element;
        if (Intrinsics.areEqual(candidate.getLanguage(), languageCode) || Intrinsics.areEqual(candidate.getLanguage(), "en")) {
          match = element;
          break;
        }
      }

      LanguageItem target = (LanguageItem) match;
      if (target == null) {
        // The fallback is the middle visible row. For example, rows 3 to 10 visible give index 6
        // by integer division.
        target = (LanguageItem) CollectionsKt.getOrNull(items, (firstVisible + lastVisible) / 2);
        if (target == null) {
          target = (LanguageItem) CollectionsKt.firstOrNull(items);
        }
      }
      adapterTwo.setSelectedItem(target);
    }
  }


  private static final void handleDoneClick(AppLanguageActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.onDoneClicked();
  }


  /**
   * Only changes colours: an accent tint with white text, or a disabled tint with the disabled
   * text colour. It never calls setEnabled, so the button stays clickable in both states.
   */
  private final void updateDoneButton(boolean enabled) {
    ActivityLanguageBinding bindingRef = null;
    int textColor;
    TextView doneText;
    if (enabled) {

      ActivityLanguageBinding bindingCheck = this.binding;
      if (bindingCheck == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        bindingCheck = null;
      }
      bindingCheck.doneButton.setBackgroundTintList(
        ContextCompat.getColorStateList(this, GuideColors.accentColor)
      );
      ActivityLanguageBinding bindingTwo = this.binding;
      if (bindingTwo == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
        bindingRef = bindingTwo;
      }
      doneText = bindingRef.doneButton;
      textColor = android.R.color.white;
    } else {
      
      ActivityLanguageBinding bindingCheck = this.binding;
      if (bindingCheck == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        bindingCheck = null;
      }
      bindingCheck.doneButton.setBackgroundTintList(
        ContextCompat.getColorStateList(this, GuideColors.disabledColor)
      );
      ActivityLanguageBinding bindingTwo = this.binding;
      if (bindingTwo == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
        bindingRef = bindingTwo;
      }
      doneText = bindingRef.doneButton;
      textColor = GuideColors.textColorDisabled;
    }
    doneText.setTextColor(ContextCompat.getColor(this, textColor));
  }


  @Override
  public void enableEdgeToEdge() {
    SystemBarStyle.Companion styleFactory = SystemBarStyle.Companion;
    // Both bars get the light style with colour 0, which as an ARGB int is fully transparent.
    EdgeToEdge.enable(this, styleFactory.light(0, 0), styleFactory.light(0, 0));
  }


  @Override
  public void applyInsets(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(this.getWindow(), this.getWindow().getDecorView());
    Intrinsics.checkNotNullExpressionValue(controller, "getInsetsController(window, window.decorView)");
    controller.setSystemBarsBehavior(2);
    // Hides the status and navigation bars. The listener set below then pads the root by whatever
    // bar and cutout insets are still dispatched.
    controller.hide(WindowInsetsCompat.Type.systemBars());
    ActivityLanguageBinding bindingRef = this.binding;
    if (bindingRef == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      bindingRef = null;
    }
    ViewCompat.setOnApplyWindowInsetsListener(
      bindingRef.rootLayout,
      (rootLayout, insets) -> applyWindowInsetsPadding(rootLayout, insets)
    );
  }

  
  @Override
  public Context getContext() {
    return this;
  }


  @Override
  public String getScreen() {
    // Screen identifier reported through ScreenAware.
    return "language_screen";
  }


  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Modules and the guide are set up first, and the saved language is applied before the layout
    // is inflated. The binding must be assigned before setupLanguageList and loadBannerIfNeeded,
    // because both read it.
    Modules.init(this);
    this.setupGuide();
    LanguagePrefs.applyLanguage(this);
    ActivityLanguageBinding inflated = ActivityLanguageBinding.inflate(this.getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
    binding = inflated;
    if (inflated == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      inflated = null;
    }
    this.setContentView(inflated.root);
    this.setupLanguageList();
    this.loadBannerIfNeeded();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the container from both the banner manager and the collapse controller, whichever
    // mode was used. Any exception, including the one thrown when binding was never assigned, is
    // only logged, so the animator is still cleared afterwards.
    try {
      BannerHandle bannerHandle = AdSdk.getInstance().getBannerManager();
      ActivityLanguageBinding bindingRef = this.binding;
      if (bindingRef == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        bindingRef = null;
      }
      bannerHandle.release(bindingRef.bannerContainer);
      AdSdk adSdk = AdSdk.getInstance();
      Intrinsics.checkNotNullExpressionValue(adSdk, "getInstance()");
      CollapseController collapseController = Modules.getCollapseController(adSdk);
      ActivityLanguageBinding bindingTwo = this.binding;
      if (bindingTwo == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        bindingTwo = null;
      }
      collapseController.release(bindingTwo.bannerContainer);
    } catch (Exception exception) {
      Log.e("LanguageActivity", "onDestroy clear collapse banner: ", exception);
    }
    // If an animator is set, it is cancelled and the reference is dropped.
    ObjectAnimator currentAnimator = this.animator;
    if (currentAnimator != null) {
      currentAnimator.cancel();
    }
    this.animator = null;
  }

}
