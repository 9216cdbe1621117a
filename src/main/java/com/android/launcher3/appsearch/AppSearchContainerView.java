/*
 * Runs the launcher's search page: fixed suggestion rows, an app result grid with an expandable
 * second row, an inline completion beside the search field, and a native ad slot. Typed text goes
 * to a SearchManager holding a "contact" algorithm and an "app_info" data set. Each callback wraps
 * its results in a Message tagged by arg1 and sends it to a main-looper Handler, so
 * handleUpdateMessage applies every result on the main thread. The completion it computes also
 * records matchedApp or matchedContact, which the keyboard action opens. Views and the handler
 * come from initViews, which runs after inflation and again on device profile change.
 */
package com.android.launcher3.appsearch;

import app.search.ContactModel;
import app.search.ContactsSearchAlgorithm;
import app.search.SearchCallback;
import app.search.SearchItem;
import app.search.SearchItemUtils;
import app.search.SearchManager;

import screen.ScreenAware;

import ads.AdManagerProvider;
import ads.AppConfig;
import ads.common.AdsExtensionKt;
import ads.banner.BannerConfig;
import ads.banner.BannerDisplayMode;
import ads.banner.BannerOrientation;
import ads.banner.BannerSize;
import ads.banner.BannerEventListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdGate;
import app.ads.NativeSettingsIds;

import app.items2.FifthTypeItem;
import app.items2.FirstTypeItem;
import app.items2.FourthTypeItem;
import app.items2.LabeledItem;
import app.items2.SecondTypeItem;
import app.items2.TextItem;

import app.search.adapter.SearchResultsAdapter;
import app.search.adapter.SuggestionAdapter;

import com.norravo.common.viewlib.ExtendedEditText;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Insettable;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.Utilities;
import com.android.launcher3.LauncherState;
import com.android.launcher3.R;
import com.android.launcher3.StateManager;
import com.android.launcher3.allapps.AllAppsStore;
import com.android.launcher3.views.ExpandableLayout;
import com.android.launcher3.views.GradientView;
import com.android.launcher3.views.SafeScrollView;
import com.elsanor.common.ai_lib.AIPageActivity;

import overscroll.OverScrollListener;

import ui.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class AppSearchContainerView extends FrameLayout implements AllAppsStore.OnUpdateListener, DeviceProfile.OnDeviceProfileChangeListener, SearchResultsAdapter.SearchActionListener, Insettable, ScreenAware {
    // Message codes for the update handler
    private final int modeApps = 1;
    /**
     * modeApps tags ItemInfo results from the app_info data set; modeContacts tags ContactModel
     * results from the contact algorithm.
     */
    private final int modeContacts = 2;
    /**
     * Tags the stored app list sent by updateSuggestions; these messages fill the two result grid
     * rows rather than suggestionAdapter.
     */
    private final int modeSuggestions = 0;
    /**
     * Starts at 0, the value of View.VISIBLE, so only real changes pass the check in
     * onVisibilityChanged, and a first VISIBLE report does not load an ad.
     */
    private int lastVisibility;
    /**
     * True from showSearchUI until hideSearchUI; apps are reloaded only when it goes from false to
     * true.
     */
    private boolean searchActive;
    public ExtendedEditText searchEditText;
    public TextView moreButton;
    public View contentView, searchHeader, aiButton, defaultContent;
    private RecyclerView appResultsRecycler, contactResultsRecycler;
    private RecyclerView suggestionsRecycler;
    private SuggestionAdapter appResultsAdapter, contactResultsAdapter;
    private SearchResultsAdapter suggestionAdapter;
    /**
     * Fixed rows for the default content, built once in the constructor; when NativeSettingsIds is
     * disabled a FifthTypeItem is row 0, the row loadNativeAdInto refreshes after showing an ad.
     */
    private List suggestionItems = new ArrayList<>();
    public GradientView gradientView;
    public ExpandableLayout expandableLayout;
    private AllAppsStore allAppsController;
    private SearchManager searchManager;
    private SafeScrollView scrollView;
    private TextView autocompleteText;
    /**
     * Target of the keyboard action, set by a completion match; after any completion or clear, at
     * most one of matchedApp and matchedContact is non-null.
     */
    private ItemInfo matchedApp;
    private ContactModel matchedContact;
    /**
     * Created in initViews, so SearchManager results must not arrive before inflation has
     * finished.
     */
    private Handler messageHandler;
    private AdManagerProvider nativeAdManager;
    /**
     * iconSize and columnCount are read from the device profile by loadGridSettings; they set the
     * background corner radius and the grid span count.
     */
    private int iconSize;
    private int columnCount;
    private boolean searchEnabled;
    public FrameLayout adContainer;
    public OverScrollLayout overScrollLayout;
    private Launcher launcher;

    public AppSearchContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        launcher.addOnDeviceProfileChangeListener(this);
        // Grid settings are read here, before onFinishInflate runs initViews, so the layout
        // managers and background get real values.
        loadGridSettings();
        allAppsController = launcher.getAllAppsStore();
        allAppsController.addUpdateListener(this);
        allAppsController.registerIconContainer(this);
        suggestionItems.clear();
        if (!NativeSettingsIds.isEnabled()) {
            suggestionItems.add(new FifthTypeItem());

        }
        suggestionItems.add(new TextItem(context.getResources().getString(R.string.recent_apps)));
        suggestionItems.add(new FirstTypeItem());
        suggestionItems.add(new TextItem(context.getResources().getString(R.string.recent_contacts)));
        suggestionItems.add(new FourthTypeItem());
        suggestionItems.add(new SecondTypeItem());
        suggestionItems.add(new TextItem(context.getResources().getString(R.string.frequently_used)));
        suggestionItems.add(new FourthTypeItem());
        suggestionItems.add(new LabeledItem(context.getResources().getString(R.string.ai_generator), R.drawable.ic_suggestion_ai_generator));
        suggestionItems.add(new LabeledItem(context.getResources().getString(R.string.ai_image), R.drawable.ic_suggestion_ai_image));
        suggestionItems.add(new LabeledItem(context.getResources().getString(R.string.news), R.drawable.ic_suggestion_news));

        // The two sources are addressed by the keys "contact" and "app_info" in later search and
        // updateData calls.
        searchManager = new SearchManager.Builder()
                .withAlgorithm(
                        "contact",
                        new ContactsSearchAlgorithm(context, 4),
                        new SearchCallback() {
                            private static ContactModel toContact(SearchItem item) {
                                return (ContactModel) item.getData();
                            }

                            @Override
                            public void onResults(List list) {
                                // Unwraps each SearchItem to its ContactModel; a result whose data
                                // is not a ContactModel fails this cast.
                                List<ContactModel> models = (List<ContactModel>) list.stream().map(item -> toContact((SearchItem) item)).collect(Collectors.toList());
                                Message msg = messageHandler.obtainMessage();
                                msg.arg1 = modeContacts;
                                msg.obj = models;
                                messageHandler.sendMessage(msg);
                            }
                        }

                )
                .withData(
                        "app_info",
                        SearchItemUtils.collectSearchItems(new ArrayList<>(allAppsController.getApps())),
                        new SearchCallback() {
                            private static ItemInfo toItemInfo(SearchItem item) {
                                return (ItemInfo) item.getData();
                            }

                            @Override
                            public void onResults(List list) {
                                List<ItemInfo> result = (List<ItemInfo>) list.stream().map(item -> toItemInfo((SearchItem) item)).collect(Collectors.toList());
                                Message msg = messageHandler.obtainMessage();
                                msg.arg1 = modeApps;
                                msg.obj = result;
                                messageHandler.sendMessage(msg);
                            }
                        }

                )
                .build();

        // Any state transition clears focus from the field, which hides the keyboard through
        // onFocusChanged.
        launcher.getStateManager().addStateListener(new StateManager.StateListener() {
            @Override
            public void onStateTransitionStart(LauncherState toState) {
                searchEditText.clearFocus();
            }

            @Override
            public void onStateTransitionComplete(LauncherState toState) {

            }

            @Override
            public void onStateSet(LauncherState finalState) {

            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews needs the inflated children, so it runs here rather than in the constructor.
        initViews();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (lastVisibility != visibility) {
            lastVisibility = visibility;
            // An ad load is attempted only when the view becomes visible while the launcher is in
            // SEARCH state.
            if (visibility == VISIBLE && launcher.isInState(LauncherState.SEARCH)) {
                loadNativeAdIfNeeded();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Chooses the ad banner size and is handed to SearchResultsAdapter.
        this.searchEnabled = AdsExtensionKt.isNativeFullClickAllowed(launcher, "search");
        expandableLayout = findViewById(R.id.expandable_layout);
        // The corner radius scales with icon size: a 100 px icon gives 24 px.
        Drawable backgroundDrawable = Utilities.createRoundedDrawable(Color.parseColor("#4DCCCCCC"), iconSize * 0.24f);
        expandableLayout.setBackground(backgroundDrawable);
        // Bottom padding becomes 85% of the device profile's bottom padding; 200 px becomes 170.
        expandableLayout.setPadding(
                expandableLayout.getPaddingLeft(),
                expandableLayout.getPaddingTop(),
                expandableLayout.getPaddingRight(),
                (int) ((float) launcher.getDeviceProfile().getBottomPadding() * 0.85f));
        defaultContent = findViewById(R.id.view_default);
        overScrollLayout = findViewById(R.id.overscroll_layout);
        scrollView = findViewById(R.id.activity_search_scroll_view);
        gradientView = findViewById(R.id.initializer_gradient_view);
        gradientView.setGradient(getResources().getDimensionPixelSize(R.dimen.gradient_view_rounded_corners), 0, 0, GradientView.Orientation.BOTTOM);
        suggestionsRecycler = findViewById(R.id.suggestions_results_rv);
        suggestionAdapter = new SearchResultsAdapter(launcher, this, searchEnabled);
        suggestionAdapter.setItems(suggestionItems);
        suggestionsRecycler.setAdapter(suggestionAdapter);
        suggestionsRecycler.setLayoutManager(new LinearLayoutManager(launcher, LinearLayoutManager.VERTICAL, false));
        searchEditText = findViewById(R.id.app_searchbar_input);
        autocompleteText = findViewById(R.id.autocompleteText);
        appResultsRecycler = expandableLayout.findViewById(R.id.app_results_rv);
        // Both grids span columnCount, so one grid row holds columnCount items, matching the row
        // slicing in handleUpdateMessage.
        appResultsRecycler.setLayoutManager(new GridLayoutManager(launcher, columnCount));
        contactResultsRecycler = expandableLayout.findViewById(R.id.contact_results_rv);
        contactResultsRecycler.setLayoutManager(new GridLayoutManager(launcher, columnCount));
        moreButton = findViewById(R.id.moreButton);
        appResultsAdapter = new SuggestionAdapter(launcher);
        appResultsRecycler.setAdapter(appResultsAdapter);
        contactResultsAdapter = new SuggestionAdapter(launcher);
        contactResultsRecycler.setAdapter(contactResultsAdapter);
        nativeAdManager = AdManagerProvider.getInstance();
        // Every search result passes through this handler, so adapter updates run on the main
        // thread in the order sent.
        messageHandler = new Handler(Looper.getMainLooper(), this::handleUpdateMessage);
        // Must come after the handler is created, since it sends its message through
        // messageHandler.
        updateSuggestions();
        moreButton.setText(expandableLayout.isExpanded() ? R.string.ai_less : R.string.ai_more);
        moreButton.setOnClickListener(this::onMoreClicked);
        addTextWatcher();
        searchHeader = findViewById(R.id.app_list_search_header);
        contentView = findViewById(R.id.app_results_scroller);
        aiButton = findViewById(R.id.app_search_ai_button);
        aiButton.setOnClickListener(this::onAiClicked);
        searchEditText.setOnFocusChangeListener(this::onFocusChanged);
        // With an empty query, a single tap on the page clears focus and returns to NORMAL; with
        // text, the tap is not consumed.
        GestureDetector gestureDetector = new GestureDetector(launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (searchEditText.getText().length() == 0) {
                    searchEditText.clearFocus();
                    launcher.getStateManager().goToState(LauncherState.NORMAL);
                    return true;
                }
                return false;
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 3 is handled; other ids return false so default handling
                // runs.
                if (actionId != 3) {
                    return false;
                }
                // A matched app takes precedence over a contact; the match comes from the last
                // completion shown.
                if (matchedApp != null) {
                    Intent appIntent = new Intent();
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appIntent.setComponent(matchedApp.getTargetComponent());
                    launcher.startActivitySafely(v, appIntent, null);
                    return true;
                }
                // Opens the contact by appending its id to the contacts content URI; a failure is
                // only logged, and this path returns false.
                if (matchedContact != null) {
                    try {
                        Intent contactIntent = new Intent(Intent.ACTION_VIEW);
                        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(matchedContact.getContactId()));
                        contactIntent.setData(contactUri);
                        launcher.startActivity(contactIntent);
                    } catch (Exception exception) {
                        Log.e("actionCall", exception.toString());
                    }
                }
                return false;
            }
        });
        // Touches on this container reach the gesture detector first; when it does not consume
        // them, onTouchEvent runs.
        setOnTouchListener((v, event) -> onGestureTouch(gestureDetector, v, event));
        overScrollLayout.setOnOverScrollListener(new OverScrollListener() {
            @Override
            public void onOverScrollStart() {
            }

            @Override
            public void onOverScrollDown() {
                // Pulling down past the edge drops focus and with it the keyboard; pulling up
                // brings both back.
                searchEditText.clearFocus();
            }

            @Override
            public void onOverScrollUp() {
                searchEditText.requestFocus();
            }

            @Override
            public void onOverScrollEnd() {
            }
        });
        adContainer = findViewById(R.id.native_ads);
    }

    /**
     * Shows the cached "search-page" ad in adContainer at once, without the visibility check and
     * NativeSettingsIds gate that loadNativeAdInto applies.
     */
    public void showNativeAd() {
        BannerEventListener nativeManager = nativeAdManager.getCachedNativeManager("search-page");
        nativeManager.showMain(
                adContainer,
                new BannerConfig.BannerConfigBuilder()
                        .setBorderColor(Color.parseColor("#4DEEEEEE"))
                        .setShowDivider(true)
                        .setStrokeColor(getContext().getColor(R.color.stroke_color_ads))
                        .setBackgroundColor(Color.WHITE)
                        .setTextColor(Color.WHITE)
                        .setSize(searchEnabled ? BannerSize.SEARCH_FULL_CLICK : BannerSize.SEARCH)
                        .setVisibility(BannerDisplayMode.SHOW_CROSS)
                        .build()
        );
    }

    @Override
    public void setInsets(Rect insets) {
        // Side insets become margins and padding is zeroed; dispatchInsets then passes the insets
        // on to Insettable children.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        mlp.leftMargin = insets.left;
        mlp.rightMargin = insets.right;
        setPadding(0, 0, 0, 0);
        setLayoutParams(mlp);
        InsettableFrameLayout.dispatchInsets(this, insets);
    }

    public void hideGradient() {
        if (gradientView != null) {
            gradientView.updateBlurBackground(false);
        }
    }

    public void showSearchUI() {
        // Does nothing outside SEARCH state.
        if (launcher.isInState(LauncherState.SEARCH)) {
            loadNativeAdIfNeeded();
            logScreenView();
            // Focus and keyboard are posted so they run after the current call has returned.
            post(() -> focusSearchField());
            if (!searchActive) {
                launcher.reloadApps();
            }
            searchActive = true;
            gradientView.updateBlurBackground(false);
        }
    }

    public void closeSearchBar() {
        // Setting empty text fires the TextWatcher, which hides results, shows the default content
        // and clears the completion.
        searchEditText.setText("");
        searchEditText.clearFocus();
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) autocompleteText.getLayoutParams();
        // Resets the completion offset that updateAutocomplete sets from the typed text width.
        param.leftMargin = 0;
    }

    public void hideSearchUI() {
        gradientView.updateBlurBackground(true);
        searchActive = false;
        closeSearchBar();
    }

    @Override
    public void onAddAction() {
        // The add, remove and dismiss actions each pass the current query to an intent built by
        // LauncherPrefs; the edit action reruns the contact search for it instead.
        Intent intent = LauncherPrefs.createAddIntent(launcher, searchEditText.getText().toString());
        launcher.startActivity(intent);
    }

    @Override
    public void onEditAction() {
        searchContacts(searchEditText.getText().toString());
    }

    @Override
    public void onRemoveAction() {
        Intent intent = LauncherPrefs.createRemoveIntent(launcher, searchEditText.getText().toString());
        launcher.startActivity(intent);
    }

    @Override
    public void onDismissAction() {
        Intent intent = LauncherPrefs.createDismissIntent(launcher, searchEditText.getText().toString());
        launcher.startActivity(intent);
    }

    /**
     * The arg1 mode code decides which adapter receives msg.obj; the method returns true for every
     * message.
     */
    private boolean handleUpdateMessage(Message msg) {
        boolean suggestionsReceived = false;

        if (msg.arg1 == modeApps) {
            List<ItemInfo> suggestions = (List<ItemInfo>) msg.obj;
            if (suggestions != null && !suggestions.isEmpty()) {
                // Row limit from config, default 1. With 5 columns and 12 results, limit 1 keeps
                // 5, limit 2 keeps 10, 0 keeps none and -1 keeps all.
                long limit = AppConfig.getInstance().getLongOrDefault("app_search_row_limit_result", 1);
                List<ItemInfo> trimmedSuggestions;
                if (limit > -1) {
                    // subList is a view onto the callback's list, not a copy.
                    trimmedSuggestions = suggestions.subList(0, (int) Math.min(limit * columnCount, suggestions.size()));
                } else {
                    trimmedSuggestions = suggestions;
                }
                suggestionAdapter.setSuggestions(trimmedSuggestions);
                // Set only for a non-empty app result, so an empty one skips app completion below.
                suggestionsReceived = true;
            } else {
                suggestionAdapter.setSuggestions(new ArrayList<>());
            }
        }

        if (msg.arg1 == modeSuggestions) {
            List<ItemInfo> appResults = (List<ItemInfo>) msg.obj;
            if (appResults != null && !appResults.isEmpty()) {
                // Example with 4 columns and 10 apps: items 0 to 3 fill the first grid, 4 to 7 go
                // to the second row behind More, and 8 and 9 are not shown.
                if (appResults.size() <= columnCount) {
                    appResultsAdapter.setItems(appResults);
                    moreButton.setVisibility(View.GONE);
                } else {
                    appResultsAdapter.setItems(appResults.subList(0, columnCount));
                    moreButton.setVisibility(View.VISIBLE);
                    contactResultsAdapter.setItems(appResults.subList(columnCount, Math.min(2 * columnCount, appResults.size())));
                }
            }
            // Returns before the completion logic, so this mode never changes the completion; a
            // null or empty list leaves both grids unchanged.
            return true;
        }

        if (msg.arg1 == modeContacts) {
            List<ContactModel> contacts = (List<ContactModel>) msg.obj;
            // Contacts are stored even when empty, and suggestionsReceived is set either way.
            suggestionAdapter.setContacts(contacts);
            suggestionsReceived = true;
        }

        // App completion is tried first when results arrived; if it was not tried or found
        // nothing, the contact completion decides, and a null from it hides the completion and
        // clears both matches.
        String autocompletion = null;
        if (!searchEditText.getText().toString().isEmpty()) {
            if (suggestionsReceived) {
                autocompletion = getAppCompletion(suggestionAdapter.getSuggestions(), searchEditText.getText().toString());
                if (autocompletion != null) {
                    updateAutocomplete(autocompletion);
                }
            }
            if (autocompletion == null) {
                autocompletion = getContactCompletion(suggestionAdapter.getContacts(), searchEditText.getText().toString());
                updateAutocomplete(autocompletion);
            }
        } else {
            // An empty field always clears the completion.
            updateAutocomplete(null);
        }

        Log.i("AppSearchContainerView", "onUpdateMessage: " + suggestionAdapter.getSuggestions().size() + " " + suggestionAdapter.getContacts().size());
        return true;
    }

    /**
     * True when the second grid row holds items, which happens when more than columnCount apps
     * came in.
     */
    public boolean hasMoreSuggestions() {
        return this.contactResultsAdapter != null && this.contactResultsAdapter.getItemCount() > 0;
    }

    private void onMoreClicked(View v) {
        // The logged label is chosen from the state before the toggle.
        logEvent("click", expandableLayout.isExpanded() ? "more" : "less");
        expandableLayout.toggle();
        moreButton.setText((expandableLayout.isExpanded() ? R.string.ai_less : R.string.ai_more));
    }

    private void onAiClicked(View v) {
        logEvent("click", "open_ai_from_app_search");
        Intent intent = new Intent(launcher, AIPageActivity.class);
        intent.putExtra("extra_from_launcher", true);
        // Starts the AI page in a new, cleared task, marked as opened from the launcher.
        launcher.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        setKeyboardVisible(hasFocus);
    }

    private static boolean onGestureTouch(GestureDetector gestureDetector, View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In SEARCH state every touch reaching this method is consumed, so the container keeps the
        // gesture.
        if (launcher.isInState(LauncherState.SEARCH)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile prefs) {
        // Grid values are reloaded before initViews so the rebuilt layout managers and background
        // use the new profile.
        loadGridSettings();
        initViews();
    }

    /**
     * Callback for the exit manager's initialize; it loads the ad only when ads are reported.
     */
    private void onNativeAdsLoaded(boolean hasAds) {
        if (hasAds) {
            loadNativeAdInto();
        }
    }

    private void registerAdListener() {
        nativeAdManager.getExitManager().initialize(launcher, this::onNativeAdsLoaded);
    }

    private void focusSearchField() {
        searchEditText.requestFocus();
        searchEditText.showKeyboard();
    }

    private void updateSuggestions() {
        // Reads the stored app list under "never_duplicate_suggestion_apps_key" and sends it
        // through the handler as modeSuggestions.
        List suggestions = (List) allAppsController.getAppLists().get("never_duplicate_suggestion_apps_key");
        Message message = messageHandler.obtainMessage();
        message.arg1 = modeSuggestions;
        message.obj = suggestions;
        messageHandler.sendMessage(message);
    }

    private void loadNativeAdIfNeeded() {
        // Checks run in order: ads enabled for search_page, then launcher started; a ready exit
        // manager loads at once, otherwise a load callback is registered after 500 ms.
        if (!NativeAdGate.isNativeAdEnabled(launcher, "search_page")) {
            return;
        }
        if (!launcher.isStarted()) {
            return;
        }
        if (nativeAdManager.getExitManager().isReady()) {
            loadNativeAdInto();
        } else {
            postDelayed(() -> registerAdListener(), 500L);
        }
    }

    private void setKeyboardVisible(boolean isVisible) {
        if (!isVisible) {
            searchEditText.hideKeyboard();
        } else {
            searchEditText.showKeyboard();
        }
    }

    private void searchContacts(String query) {
        if (query.isEmpty()) {
            return;
        }
        searchManager.search("contact", query);
    }

    private void searchApps(String query) {
        if (query.isEmpty()) {
            return;
        }
        // Queries both sources for one query.
        searchManager.search("app_info", query);
        searchManager.search("contact", query);
    }

    private void addTextWatcher() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString();
                // Empty text shows the default content; any text shows results and runs the
                // searches.
                overScrollLayout.setVisibility(query.isEmpty() ? GONE : VISIBLE);
                defaultContent.setVisibility(query.isEmpty() ? VISIBLE : GONE);
                if (!query.isEmpty()) {
                    searchApps(query);
                    searchContacts(query);
                } else {
                    updateAutocomplete(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void loadGridSettings() {
        int cols = launcher.getDeviceProfile().inv.numColumns;
        this.columnCount = cols;
        int iconSize = launcher.getDeviceProfile().iconSizePx;
        this.iconSize = iconSize;
    }

    public void onBackPressed() {
        // Back with an empty field leaves search for NORMAL; with text it only clears the field
        // and stays on the page.
        if (searchEditText.getText().length() == 0) {
            searchEditText.clearFocus();
            launcher.getStateManager().goToState(LauncherState.NORMAL);
        } else {
            closeSearchBar();
        }
    }

    @Override
    public void onAppsUpdated() {
        try {
            // Nulls are dropped before the search items are rebuilt; the whole refresh sits in a
            // try, so a failure is only logged.
            List updatedApps = (List) allAppsController.getApps().stream().filter(Objects::nonNull).collect(Collectors.toList());
            List<SearchItem> items = SearchItemUtils.collectSearchItems(updatedApps);
            searchManager.updateData("app_info", items);
            updateSuggestions();
            if (searchEditText != null && searchEditText.getText() != null) {
                // Reruns the current query against the new data; an empty query is ignored inside
                // searchApps.
                searchApps(searchEditText.getText().toString());
            }
        } catch (Exception e) {
            Log.e("AppSearchContainerView", "onAppsUpdated: ", e);
        }
    }

    private void loadNativeAdInto() {
        // Skipped entirely when the config flag "hide_search_native_ad" is true.
        if (!AppConfig.getInstance().getBoolean("hide_search_native_ad")) {
            BannerEventListener nativeManager = nativeAdManager.getCachedNativeManager("search-page");
            nativeManager.notifyVisibility(BannerOrientation.ALL, new ResultCallback() {
                @Override
                public void onResult(boolean b) {
                    // Shown only when the visibility callback reports true and NativeSettingsIds
                    // is disabled, the same case in which row 0 of suggestionItems is a
                    // FifthTypeItem, so notifying item 0 refreshes that row.
                    if (b && !NativeSettingsIds.isEnabled()) {
                        nativeManager.showMain(
                                adContainer,
                                new BannerConfig.BannerConfigBuilder()
                                        .setBorderColor(Color.parseColor("#4DEEEEEE"))
                                        .setShowDivider(true)
                                        .setStrokeColor(getContext().getColor(R.color.stroke_color_ads))
                                        .setBackgroundColor(Color.WHITE)
                                        .setTextColor(Color.WHITE)
                                        .setSize(searchEnabled ? BannerSize.SEARCH_FULL_CLICK : BannerSize.SEARCH)
                                        .setVisibility(BannerDisplayMode.SHOW_CROSS)
                                        .build()
                        );
                        suggestionAdapter.notifyItemChanged(0);
                    }
                }
            });
        }
    }

    /**
     * Case-insensitive prefix match over the list in order, and the first match wins: query "Ca"
     * with title "Camera" returns "mera" and sets matchedApp. The rest is lowercase and empty when
     * title equals query; with no match it returns null and leaves earlier matches as they were.
     */
    public String getAppCompletion(List apps, String query) {
        String lowercaseQuery = query.toLowerCase();
        int queryLength = query.length();
        for (ItemInfo app : (List<ItemInfo>) apps) {
            if (app.title != null && !app.title.toString().isEmpty()) {
                String appName = app.title.toString().toLowerCase();
                if (appName.length() >= queryLength && appName.substring(0, queryLength).equals(lowercaseQuery)) {
                    matchedApp = app;
                    matchedContact = null;
                    return appName.substring(queryLength, appName.length());
                }
            }
        }
        return null;
    }

    /**
     * Same rule for contact titles; a match sets matchedContact and clears matchedApp.
     */
    public String getContactCompletion(List contacts, String query) {
        String lowercaseQuery = query.toLowerCase();
        int queryLength = query.length();
        for (ContactModel contact : (List<ContactModel>) contacts) {
            if (contact.getTitle() != null && !contact.getTitle().isEmpty()) {
                String contactName = contact.getTitle().toLowerCase();
                if (contactName.length() >= queryLength && contactName.substring(0, queryLength).equals(lowercaseQuery)) {
                    matchedContact = contact;
                    matchedApp = null;
                    return contactName.substring(queryLength, contactName.length());
                }
            }
        }
        return null;
    }

    public boolean isSearchCollapsible() {
        // In SEARCH state with content still scrollable downward, search cannot collapse;
        // otherwise only an empty query allows it.
        if (launcher.isInState(LauncherState.SEARCH) && scrollView.canScrollVertically(1)) {
            return false;
        }
        return searchEditText.getText().length() == 0;
    }

    public boolean isSearchVisible() {
        // Counts as visible when results are shown or the field has focus.
        return overScrollLayout.getVisibility() == View.VISIBLE || searchEditText.isFocused();
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    public void updateAutocomplete(String autocompleteText) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.autocompleteText.getLayoutParams();
        // Null hides the view and clears both matches, so the keyboard action then opens nothing.
        if (autocompleteText == null) {
            this.autocompleteText.setVisibility(INVISIBLE);
            matchedApp = null;
            matchedContact = null;
            return;
        }
        this.autocompleteText.setVisibility(VISIBLE);
        // Example: completion "mera" is shown as "mera - " followed by the tap_to_open string.
        this.autocompleteText.setText(
                autocompleteText + " - " +
                        getResources().getString(R.string.tap_to_open)
        );
        // The left margin equals the typed text's width, placing the completion right after what
        // was typed.
        params.leftMargin = (int) searchEditText.getTextWidth();
    }

    @Override
    public String getScreen() {
        // Screen name returned for ScreenAware.
        return "search_page";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the store listeners added in the constructor and drops queued result messages so
        // none reach a detached view.
        allAppsController.removeUpdateListener(this);
        allAppsController.unregisterIconContainer(this);
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }
}
