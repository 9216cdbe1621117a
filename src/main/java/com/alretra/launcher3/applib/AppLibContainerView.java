/*
 * Builds a library of installed apps grouped into sections, plus a search list over all of them.
 * Each app-list change hands a copy of the list to a WorkedListRunnable on a single background
 * thread, which groups and sorts the apps. It then posts the results to the main thread, where
 * mData and mSearchData are replaced and both adapters are refreshed. A child MotionLayout
 * switches between the section grid and the search list: startAppsSearch moves it to its end state
 * and raises the keyboard, and reset moves it back. A layout listener tracks the keyboard to shift
 * the side index bar, and loadHint keeps an optional hint row at the top of the grid.
 */
package com.alretra.launcher3.applib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.AppInfo;
import com.alretra.launcher3.ExtendedEditText;
import com.alretra.launcher3.Insettable;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.allapps.AlphabeticalAppsList;
import com.alretra.launcher3.model.analytics.AnalyticConstants;
import com.alretra.launcher3.util.ComponentKeyMapper;
import com.alretra.launcherios.activities.decoration.SpacingItemDecoration;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.widget.OverScrollLayout;
import com.alretra.launcherios.widget.OverScrollListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as its own click, side-bar index and search-text listener. Those callbacks read views
 * looked up in onFinishInflate, so inflation must finish before any of them fire.
 */
public class AppLibContainerView extends MotionLayout
    implements Insettable,
        View.OnClickListener,
        SideBarView.OnIndexChangedListener,
        TextWatcher {
  private RecyclerView mAppsRecyclerView, mSearchListView;
  private ImageView icClear;
  private ExtendedEditText mSearch;
  private AppLibAdapter mAdapter;
  private AppLibSearchAdapter mSearchAdapter;
  /**
   * Kept as a field so onSideBarScrollUpdateItem can scroll the search list to a letter's section.
   */
  public final LinearLayoutManager mManagerSearch;

  /**
   * Rows of the section grid, edited only on the main thread. Index 0 may hold a hint row of type
   * 3, which spans both grid columns.
   */
  public final ArrayList<AppLibItemModel> mData = new ArrayList<>();
  /**
   * The full sorted app list behind the search adapter, which filters it as the query changes.
   */
  public final ArrayList<AppInfo> mSearchData = new ArrayList<>();
  private final AlphabeticalAppsList mApps;
  /**
   * One worker thread, so rebuilds run one at a time in the order they were submitted, and the
   * last one to finish sets the data.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Launcher mLauncher;
  public final PackageManager mPackageMananger;
  /**
   * Time in milliseconds of the last accepted startAppsSearch call. It starts at 0, so the first
   * call always passes the debounce.
   */
  private long mStartSearchTime = 0;
  /**
   * Holds the subscriptions created by loadHint.
   */
  private final io.reactivex.rxjava3.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
  private MotionLayout mContent;
  private SideBarView mSideBar;
  private OverScrollLayout mFolderOver;
  /**
   * The keyboard state seen on the previous layout pass. Only a change moves the side bar.
   */
  private boolean isShowKeyboard = false;
  /**
   * Orders by title, ignoring case. A null entry or title compares equal to anything, so under the
   * stable Collections.sort such entries keep their relative places.
   */
  public Comparator<AppInfo> appLibComparator =
      (l, r) -> {
        if (l != null && r != null && l.title != null && r.title != null) {
          return l.title.toString().compareToIgnoreCase(r.title.toString());
        }
        return 0;
      };

  public AppLibContainerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AppLibContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mLauncher = Launcher.getLauncher(context);
    mPackageMananger = context.getPackageManager();
    mApps = new AlphabeticalAppsList(context);
    mAdapter = new AppLibAdapter(mData, context, mLauncher);
    mSearchAdapter = new AppLibSearchAdapter(mSearchData, context);
    mManagerSearch = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    // Read once so every insets pass adds to the inflated bottom padding instead of to padding
    // that an earlier pass already grew.
    final int baseBottomPadding = getPaddingBottom();
    ViewCompat.setOnApplyWindowInsetsListener(
        this,
        (view, windowInsets) -> {
          int startPadding =
              windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout()).right + getPaddingTop();
          setPadding(getPaddingLeft(), startPadding, getPaddingRight(), getPaddingBottom());
          return WindowInsetsCompat.CONSUMED;
        });
    // Recomputes the bottom padding from the saved base on each pass, so repeated dispatches do
    // not stack. The top padding is kept, and returning CONSUMED stops the insets from reaching
    // child views.
    ViewCompat.setOnApplyWindowInsetsListener(
        this,
        (view, windowInsets) -> {
          b.g.f.b_2 insets = windowInsets.f(WindowInsetsCompat.Type.d());
          int startPadding =
              getPaddingTop();
          setPadding(getPaddingLeft(), startPadding, getPaddingRight(), baseBottomPadding + insets.e);
          return WindowInsetsCompat.CONSUMED;
        });
  }

  /**
   * nextInt(8) yields 0 to 7, so the result runs from -1 to 6. getCategory uses it as its
   * fallback.
   */
  public static int getRandomNumber() {
    Random rd = new Random();
    return rd.nextInt(8) - 1;
  }

  /**
   * Counts the keyboard as shown when the space below the visible frame is more than 15% of this
   * view's height. For example, height 2000 and visible bottom 1200 leave 800, which is more than
   * 300, so the keyboard counts as shown.
   */
  private void handleKeyboard() {
    getViewTreeObserver()
        .addOnGlobalLayoutListener(
            () -> {
              Rect r = new Rect();
              getWindowVisibleDisplayFrame(r);
              int screenHeight = getHeight();
              int keypadHeight = screenHeight - r.bottom;

              boolean _isShowKeyboard = keypadHeight > screenHeight * 0.15;
              // Acts only on a change of state, so ordinary layout passes leave the side bar where
              // it is.
              if (isShowKeyboard != _isShowKeyboard) {
                int maxTran = 0;
                // tran is the distance from the side bar's top down to where the folder list's
                // content starts. offset then centers the bar between that point and the visible
                // bottom. Example: container top 200, padding 40, bar top 100, bar height 400,
                // visible bottom 1200 give tran 140, offset 280 and maxTran 100. The bar therefore
                // moves 420, so it spans 520 to 920, centered on 720.
                int tran =
                    mFolderOver.getTop() + mFolderOver.getPaddingTop() - mSideBar.getTop();
                int offset =
                    (r.bottom - mSideBar.getHeight() - (mFolderOver.getTop() + mFolderOver.getPaddingTop())) / 2;
                maxTran = mFolderOver.getTop() - mSideBar.getTop();
                if (_isShowKeyboard) {
                  updateSideBar(Math.max(maxTran, tran + offset));
                } else {
                  updateSideBar(0);
                }
              }
              // Stored after the comparison so the next layout pass compares against this state.
              isShowKeyboard = _isShowKeyboard;
            });
  }

  /**
   * Changes only alpha, so the clear button keeps its place in the layout.
   */
  private void changeIconClearVisibility(float alpha) {
    icClear.setAlpha(alpha);
  }

  private void updateSideBar(int tran) {
    mSideBar.setTranslationY(tran);
  }

  @Override
  public void onSideBarScrollUpdateItem(char letter) {
    // A result of -1 means no app starts with this letter, so the list stays where it is.
    int position = mSearchAdapter.getPositionForSection(letter);
    if (position == -1) return;
    mManagerSearch.scrollToPositionWithOffset(position, 0);
  }

  @Override
  public void onSideBarScrollEndHideText() {}

  /**
   * Returns true when the back press was used to leave search mode. Search mode is judged by
   * whether the search list is visible.
   */
  public boolean onBackPressed() {
    if (mSearchListView.getVisibility() == View.VISIBLE) {
      reset();
      return true;
    }
    return false;
  }

  @Override
  @SuppressLint("NonConstantResourceId")
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ic_search:
      case R.id.et_search:
      case R.id.search_box:
        startAppsSearch();
        break;
      case R.id.cancel_button:
        reset();
        break;
      case R.id.ic_clear:
        // Emptying the text triggers afterTextChanged, which filters the search list with an empty
        // query.
        mSearch.setText("");
        icClear.setVisibility(INVISIBLE);
    }
  }

  /**
   * Returns true to consume every touch that reaches this view, so the touch is not passed on to
   * its parent.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

  /**
   * Merges the changes into mApps and then rebuilds the sections from its full list, not just from
   * the changed apps.
   */
  public void addOrUpdateApps(List<AppInfo> apps) {
    mApps.addOrUpdateApps(apps);
    loadAllApp(mApps.getApps());
  }

  public void removeApps(List<AppInfo> apps) {
    mApps.removeApps(apps);
    loadAllApp(mApps.getApps());
  }

  /**
   * Rebuilds from the given list itself rather than from what mApps holds afterwards.
   */
  public void setApps(List<AppInfo> apps) {
    mApps.setApps(apps);
    loadAllApp(apps);
  }

  /**
   * Only stores the predicted apps and does not trigger a rebuild.
   */
  public void setPredictedApps(List<ComponentKeyMapper<AppInfo>> apps) {
    mApps.setPredictedApps(apps);
  }

  public void reloadAppLib() {
    loadAllApp(mApps.getApps());
  }

  /**
   * Left empty because padding comes from the window-insets listener set in the constructor.
   */
  @Override
  public void setInsets(Rect insets) {}

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // When the library becomes visible with no apps at all, it logs an app_error analytics event
    // and passes an intent with the action force_reload_all_app to the object obtained for this
    // context.
    if (visibility == VISIBLE && mApps.getApps().isEmpty()) {
      Bundle bundle = new Bundle();
      bundle.putString("predict_app", "force_reload_app_event by All App is null");
      FirebaseAnalytics.getInstance(getContext()).logEvent("app_error", bundle);

      Intent intent = new Intent("force_reload_all_app");
      b.q.a.a.b(getContext()).c(intent);
    }
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    removeCallbacks(null);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mContent = findViewById(R.id.apps_child);
    mAppsRecyclerView = findViewById(R.id.folder_list);
    mSearchListView = findViewById(R.id.search_list);
    mSideBar = findViewById(R.id.side_bar);
    mSideBar.setIndexChangedListener(this);
    mSearchListView.setLayoutManager(mManagerSearch);
    mSearchListView.setAdapter(mSearchAdapter);
    // A two-column grid in which each section takes one column.
    GridLayoutManager managerApp = new GridLayoutManager(getContext(), 2);
    managerApp.setSpanSizeLookup(
        new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            // Hint rows (type 3) take both columns and every other row takes one, so sections sit
            // two per row under a full-width hint.
            return mData.get(position).type == 3 ? 2 : 1;
          }
        });
    mAppsRecyclerView.setLayoutManager(managerApp);
    mAppsRecyclerView.setAdapter(mAdapter);
    // A fraction read from resources and multiplied by the screen width to get the spacing. For
    // example, 0.05 × 1080 gives 54 pixels, which goes to the item decoration together with the
    // tablet flag.
    float containerStart =
        b.g.e.e.j_2.g(getResources(), R.dimen.container_start_folder);
    int width = (int) (getResources().getDisplayMetrics().widthPixels * containerStart);
    boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
    mAppsRecyclerView.addItemDecoration(new SpacingItemDecoration(width, isTablet));

    icClear = findViewById(R.id.ic_clear);
    icClear.setOnClickListener(this);
    mSearch = findViewById(R.id.et_search);
    mSearch.setOnClickListener(this);
    mSearch.addTextChangedListener(this);
    // The cursor stays hidden until startAppsSearch turns it on.
    mSearch.setCursorVisible(false);
    findViewById(R.id.search_box).setOnClickListener(this);
    findViewById(R.id.ic_search).setOnClickListener(this);
    findViewById(R.id.cancel_button).setOnClickListener(this);
    getContentView().setBackground(null);
    mFolderOver = findViewById(R.id.folder_list_container);
    // Pulling the folder container past its top enters search mode.
    mFolderOver.setOnOverScrollListener(
        new OverScrollListener() {
          @Override
          public void onLeftOverScroll() {}

          @Override
          public void onRightOverScroll() {}

          @Override
          public void onTopOverScroll() {
            startAppsSearch();
          }

          @Override
          public void onBottomOverScroll() {}
        });
    // Enters search when a gesture that began at the top settles while still at the top. A fling
    // pulling past the first row does this, because no scroll happens and the flag stays true.
    // Reaching the top by scrolling up does not, because onScrolled sees a negative dy and clears
    // the flag.
    mAppsRecyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          boolean scrollToTop = false;

          @Override
          public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_SETTLING && scrollToTop && isAtTop()) {
              startAppsSearch();
            }
            scrollToTop = isAtTop();
          }

          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A dy of zero or more keeps the flag, and any upward movement clears it.
            scrollToTop = dy >= 0;
          }
        });

    mSearchListView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Dragging the results while the keyboard is up hides the keyboard so the whole list
            // can be seen.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isShowKeyboard) {
              mSearch.hideSoftInputOnly();
            }
          }

          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
          }
        });
    mSearch.setOnFocusChangeListener(
        (v, hasFocus) -> {
          // A tap on the field can fire both this focus listener and onClick. The 500 ms debounce
          // in startAppsSearch drops the second call.
          if (hasFocus) startAppsSearch();
        });
    // Called last because its listener reads mFolderOver and mSideBar, which are looked up above.
    handleKeyboard();
  }

  private boolean isAtTop() {
    // The list is at its top when it can no longer scroll upward.
    return !mAppsRecyclerView.canScrollVertically(-1);
  }

  /**
   * Leaves search mode: returns the layout to its start state, hides the keyboard and cursor,
   * resets the search adapter and scrolls both lists back to their first row.
   */
  public void reset() {
    mContent.transitionToStart();
    mSearch.hideSoftInput();
    mSearch.setCursorVisible(false);
    mSearch.setClickable(false);
    mSearchAdapter.reset();
    mAppsRecyclerView.scrollToPosition(0);
    mSearchListView.scrollToPosition(0);
  }

  public void startAppsSearch() {
    long currentTime = System.currentTimeMillis();
    // Ignores calls within 500 ms of the last accepted one. A click at 1000 ms and a focus event
    // at 1200 ms run the body only once.
    if ((currentTime - mStartSearchTime) < 500) return;
    mStartSearchTime = currentTime;
    mContent.transitionToEnd();
    mSearch.setCursorVisible(true);
    mSearch.showKeyboard();
    mSearch.setClickable(true);
    // The clear button stays hidden until onTextChanged sees text.
    changeIconClearVisibility(0.0f);
    AnalyticConstants.pushEvent(getContext(), "lib_page", "lib_page_start_search");
  }

  /**
   * Queues a rebuild unless the executor has terminated. Any exception, such as a rejected task,
   * is logged instead of thrown.
   */
  private void loadAllApp(List<AppInfo> models) {
    try {
      if (!executor.isTerminated()) {
        AppLibContainerView.WorkedListRunnable runnable =
            new AppLibContainerView.WorkedListRunnable(models);
        executor.execute(runnable);
      }
    } catch (Exception e) {
      AppLogger.log("loadAllApp", "Error load all apps: " + e.getMessage());
    }
  }

  public final View getContentView() {
    return mContent;
  }

  /**
   * Runs on the executor thread. It works on its own copy of the list, so later changes to the
   * caller's list do not affect this pass.
   */
  public class WorkedListRunnable implements Runnable {
    private final List<AppInfo> workedList;

    public WorkedListRunnable(List<AppInfo> models) {
      this.workedList = new ArrayList<>(models);
    }

    /**
     * On API 26 and above it uses the alternative type when there is one, and otherwise the
     * category from the installed app's ApplicationInfo. Below API 26, or on any exception such as
     * an unknown package, it returns getRandomNumber().
     */
    public int getCategory(AppInfo info) {
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          String packageName = info.componentName.getPackageName();
          int category = Utilities.getAlternativeType(mLauncher, packageName);
          // 100: no alternative type, fall back to the installed app's category
          if (category != 100) return category;
          ApplicationInfo applicationInfo =
              mPackageMananger.getApplicationInfo(packageName, 0);
          return applicationInfo.category;
        } else {
          return getRandomNumber();
        }
      } catch (Exception e) {
        return getRandomNumber();
      }
    }

    @Override
    public void run() {
      // Sorts the copy by title and skips entries that are null or have no title. An app whose
      // package is in the added-package set goes only to the recently added section. Every other
      // app goes to exactly one category section, and entries equal to one already in a section
      // are not added again.
      ArrayList<AppLibItemModel> models = new ArrayList<>();
      Set<String> packages = Utilities.getAllAddedPackage(mLauncher);

      // Get recent added App
      ArrayList<AppInfo> recentAddedApps = new ArrayList<>();

      // Get model category
      ArrayList<AppInfo> gameApps = new ArrayList<>();
      ArrayList<AppInfo> musicApps = new ArrayList<>();
      ArrayList<AppInfo> videoApps = new ArrayList<>();
      ArrayList<AppInfo> photoApps = new ArrayList<>();
      ArrayList<AppInfo> socialApps = new ArrayList<>();
      ArrayList<AppInfo> newsApps = new ArrayList<>();
      ArrayList<AppInfo> mapsApps = new ArrayList<>();
      ArrayList<AppInfo> productivityApps = new ArrayList<>();
      ArrayList<AppInfo> otherApps = new ArrayList<>();
      ArrayList<AppInfo> recentModels = new ArrayList<>();

      Collections.sort(workedList, appLibComparator);
      for (AppInfo ia : workedList) {
        if (ia == null || ia.title == null) continue;
        if (packages.contains(ia.componentName.getPackageName())) {
          if (!recentAddedApps.contains(ia)) recentAddedApps.add(ia);
        } else {
          // Any category not listed here, including -1, falls through to the others section.
          switch (getCategory(ia)) {
            case ApplicationInfo.CATEGORY_GAME:
              if (!gameApps.contains(ia)) gameApps.add(ia);
              break;
            case ApplicationInfo.CATEGORY_AUDIO:
              if (!musicApps.contains(ia)) musicApps.add(ia);
              break;
            case ApplicationInfo.CATEGORY_MAPS:
              if (!mapsApps.contains(ia)) mapsApps.add(ia);
              break;
            case ApplicationInfo.CATEGORY_IMAGE:
              if (!photoApps.contains(ia)) photoApps.add(ia);
              break;
            case ApplicationInfo.CATEGORY_NEWS:
              if (!newsApps.contains(ia)) newsApps.add(ia);
              break;
            case ApplicationInfo.CATEGORY_PRODUCTIVITY:
              if (!productivityApps.contains(ia)) productivityApps.add(ia);
              break;
            case ApplicationInfo.CATEGORY_SOCIAL:
              if (!socialApps.contains(ia)) socialApps.add(ia);
              break;
            case ApplicationInfo.CATEGORY_VIDEO:
              if (!videoApps.contains(ia)) videoApps.add(ia);
              break;
            default:
              if (!otherApps.contains(ia)) otherApps.add(ia);
              break;
          }
        }
      }

      int startIndex = workedList.size();
      // create recent list
      for (int i = 1; i <= 4; i++) {
        int index = startIndex - i;
        if (index >= 0) recentModels.add(workedList.get(index));
      }

      // Empty sections are left out. The order of these add calls fixes the section order: recent
      // first, then recently added, the categories, and others last.
      if (!recentModels.isEmpty()) {
        Collections.sort(recentModels, appLibComparator);
        models.add(
            new AppLibItemModel(
                getResources().getString(R.string.recent),
                recentModels));
      }

      if (!recentAddedApps.isEmpty()) {
        Collections.sort(recentAddedApps, appLibComparator);
        models.add(
            new AppLibItemModel(
                getResources().getString(R.string.recent_added),
                recentAddedApps));
      }

      if (!gameApps.isEmpty()) {
        Collections.sort(gameApps, appLibComparator);
        models.add(new AppLibItemModel(getResources().getString(R.string.game), gameApps));
      }

      if (!musicApps.isEmpty()) {
        Collections.sort(musicApps, appLibComparator);
        models.add(new AppLibItemModel(getResources().getString(R.string.audio), musicApps));
      }

      if (!videoApps.isEmpty()) {
        Collections.sort(videoApps, appLibComparator);
        models.add(new AppLibItemModel(getResources().getString(R.string.video), videoApps));
      }

      if (!photoApps.isEmpty()) {
        Collections.sort(photoApps, appLibComparator);
        models.add(new AppLibItemModel(getResources().getString(R.string.image), photoApps));
      }

      if (!socialApps.isEmpty()) {
        Collections.sort(socialApps, appLibComparator);
        models.add(new AppLibItemModel(getResources().getString(R.string.social), socialApps));
      }

      if (!newsApps.isEmpty()) {
        Collections.sort(newsApps, appLibComparator);
        models.add(new AppLibItemModel(getResources().getString(R.string.news), newsApps));
      }

      if (!mapsApps.isEmpty()) {
        Collections.sort(mapsApps, appLibComparator);
        models.add(new AppLibItemModel(getResources().getString(R.string.maps), mapsApps));
      }

      if (!productivityApps.isEmpty()) {
        Collections.sort(productivityApps, appLibComparator);
        models.add(
            new AppLibItemModel(
                getResources().getString(R.string.productivity), productivityApps));
      }

      if (!otherApps.isEmpty()) {
        Collections.sort(otherApps, appLibComparator);
        models.add(new AppLibItemModel(getResources().getString(R.string.others), otherApps));
      }
      // Update data
      Handler handler = new Handler(Looper.getMainLooper());
      // The lists and adapters are switched over together on the main thread. loadHint runs
      // afterwards because mData.clear() removed any hint row.
      handler.post(
          () -> {
            mSearchData.clear();
            mSearchData.addAll(workedList);
            mData.clear();
            mData.addAll(models);
            mAdapter.notifyDataSetChanged();
            mSearchAdapter.notifyDataSetChanged();
            loadHint();
          });
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // The clear button is opaque only while the field holds text.
    changeIconClearVisibility(TextUtils.isEmpty(charSequence) ? 0.f : 1.f);
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Each edit runs the adapter's filter over mSearchData with the whole current text.
    mSearchAdapter.getFilter().filter(editable.toString());
  }

  /**
   * First removes a hint row if one sits at index 0, so there is at most one. Types 1 and 2 then
   * insert that kind of hint, and any other type only removes it.
   */
  public void updateHint(int type) {
    if (!mData.isEmpty() && mData.get(0).type == 3) {
      mData.remove(0);
      mAdapter.notifyItemRemoved(0);
    }
    switch (type) {
      case 1:
        mData.add(0, new AppLibItemModel(3, 1));
        mAdapter.notifyItemInserted(0);
        break;
      case 2:
        mData.add(0, new AppLibItemModel(3, 2));
        mAdapter.notifyItemInserted(0);
        break;
    }
  }

  /**
   * Checks the launcher status on an I/O thread and edits mData on the main thread. A false result
   * adds hint kind 1. A true result adds hint kind 2, unless d.b.a.e.a.r returns true, in which
   * case no hint is added.
   */
  private void loadHint() {
    if (mLauncher == null) return;
    // Replaces the hint row at the top depending on whether this is the current launcher
    io.reactivex.rxjava3.disposables.Disposable subscribe =
        Utilities.isCurrentLauncher(mLauncher)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .v(
                value -> {
                  if (!mData.isEmpty() && mData.get(0).type == 3) {
                    mData.remove(0);
                    mAdapter.notifyItemRemoved(0);
                  }
                  if (!value) {
                    mData.add(0, new AppLibItemModel(3, 1));
                    mAdapter.notifyItemInserted(0);
                  } else {
                    if (d.b.a.e.a.r(mLauncher)) return;
                    mData.add(0, new AppLibItemModel(3, 2));
                    mAdapter.notifyItemInserted(0);
                  }
                });
    // Collected so the subscriptions can be disposed together.
    mCompositeDisposable.add(subscribe);
  }
}
