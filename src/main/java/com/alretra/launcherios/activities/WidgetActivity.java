/*
 * Lets the user choose and reorder the widgets shown on the zero page. The saved widget types are
 * read off the main thread and turned into one list: active rows, then a header row, then inactive
 * rows for the remaining types. That list goes to a drag-enabled adapter. Tapping done collects
 * the active widget rows in their current order, saves them, broadcasts UPDATE_ZERO_PAGE_DATA and
 * closes the screen, while back closes without saving. Every RxJava subscription is held in one
 * CompositeDisposable that onDestroy clears.
 */
package com.alretra.launcherios.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.activities.adapter.AdapterDragCallback;
import com.alretra.launcherios.activities.adapter.WidgetAdapter;
import com.alretra.launcherios.activities.model.WidgetItem2;
import com.alretra.launcherios.zeropage.model.ZeroPageItemType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WidgetActivity extends BaseActivity2 implements View.OnClickListener {
    private WidgetAdapter adapter;
    private Resources resources;
    private ViewGroup rootLayout;
    private RecyclerView widgetList;
    private TextView actionBarLabel;
    /**
     * Every selectable widget type value, in the order inactive rows are listed; createWidgetItem
     * handles exactly these values.
     */
    private final int[] DEFAULT_WIDGET_TYPES = {0, 1, 2, 3, 4, 5};
    /**
     * Holds the load and save subscriptions so onDestroy can dispose whichever are still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Maps a widget type value to a row with its title and icon, copying the value into the item.
     * The last argument is 0 for ordinary widget rows, against 1 for the header built in
     * buildWidgetItems. Any value outside 0..5 yields null. Reads resources, so initViews must
     * have run first.
     */
    private WidgetItem2 createWidgetItem(int viewType, boolean isActive) {
        WidgetItem2 item;
        switch (viewType) {
            case 0:
                item = new WidgetItem2(
                        getString(R.string.calendar_widget_title),
                        b.g.e.a.f(this, R.drawable.calendar_widget_icon),
                        0,
                        isActive,
                        0
                );
                break;
            case 1:
                item = new WidgetItem2(
                        resources.getString(R.string.favorites),
                        b.g.e.a.f(this, R.drawable.favorite_widget_icon),
                        1,
                        isActive,
                        0
                );
                break;
            case 2:
                item = new WidgetItem2(
                        resources.getString(R.string.clock_widget_title),
                        b.g.e.a.f(this, R.drawable.clock_widget_icon),
                        2,
                        isActive,
                        0
                );
                break;
            case 3:
                item = new WidgetItem2(
                        resources.getString(R.string.suggestions),
                        b.g.e.a.f(this, R.drawable.suggestion_widget_icon),
                        3,
                        isActive,
                        0
                );
                break;
            case 4:
                item = new WidgetItem2(
                        resources.getString(R.string.weather),
                        b.g.e.a.f(this, R.drawable.weather_widget_icon),
                        4,
                        isActive,
                        0
                );
                break;
            case 5:
                item = new WidgetItem2(
                        resources.getString(R.string.battery),
                        b.g.e.a.f(this, R.drawable.battery_widget_icon),
                        5,
                        isActive,
                        0
                );
                break;
            default:
                return null;
        }
        return item;
    }

    private void initViews() {
        setContentView(R.layout.activity_widget);
        rootLayout = findViewById(R.id.root_layout);
        actionBarLabel = findViewById(R.id.action_bar_label);
        widgetList = findViewById(R.id.widgets);
        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.action_done).setOnClickListener(this);
        //Config recyclerview
        widgetList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        resources = getResources();
        mPrefs = Utilities.getPrefs(this);
    }

    /**
     * Builds the adapter list: saved widgets first, marked active and in saved order, then the
     * header, then every remaining default type marked inactive. Example: saved [2, 0] gives
     * clock, calendar, header, favorites, suggestions, weather, battery. Saved values that
     * createWidgetItem does not know are dropped.
     */
    private ArrayList buildWidgetItems(List<ZeroPageItemType> selectedWidgets) {
        ArrayList<WidgetItem2> widgetItems = new ArrayList<>();
        for (ZeroPageItemType type : selectedWidgets) {
            WidgetItem2 item = createWidgetItem(type.value, true);
            if (item != null) {
                widgetItems.add(item);
            }
        }
        //Build widget available
        widgetItems.add(new WidgetItem2("Widgets", null, 8, true, 1));
        // This loop only passes values from DEFAULT_WIDGET_TYPES, all of which createWidgetItem
        // handles, so no null check is needed here.
        for (int widgetType : DEFAULT_WIDGET_TYPES) {
            ZeroPageItemType type = ZeroPageItemType.fromValue(widgetType);
            if (!selectedWidgets.contains(type)) {
                WidgetItem2 item = createWidgetItem(widgetType, false);
                widgetItems.add(item);
            }
        }
        return widgetItems;
    }

    /**
     * Walks the adapter rows in their current, possibly dragged, order. It keeps the type of each
     * active row whose ZeroPageItemType is flagged isWidget, so rows of other types are left out.
     * It runs inside the done chain on the io scheduler.
     */
    private List getSelectedItems() {
        List<ZeroPageItemType> selectedTypes = new ArrayList<>();
        for (WidgetItem2 item : adapter.getItems()) {
            if (item.isActive()) {
                ZeroPageItemType type = ZeroPageItemType.fromValue(item.getType());
                if (type.isWidget) {
                    selectedTypes.add(type);
                }
            }
        }
        return selectedTypes;
    }

    private ObservableSource saveItems(List selectedWidgets) {
        return ZeroPageItemType.saveDataList(this, selectedWidgets);
    }

    /**
     * The save result is not inspected; any emitted value sends the UPDATE_ZERO_PAGE_DATA
     * broadcast and closes the screen.
     */
    private void onSaveComplete(Boolean result) {
        sendBroadcast(new Intent("UPDATE_ZERO_PAGE_DATA"));
        finish();
    }

    private void loadWidgetItems() {
        // Reads the saved list through ZeroPageItemType.getDataList and chains it with
        // buildWidgetItems and adapter::setItems. Upstream work is subscribed on the io scheduler
        // and results are observed on the main thread, where the adapter may be touched.
        Disposable disposable = ZeroPageItemType.getDataList(this)
                .o(this::buildWidgetItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .v(adapter::setItems);
        disposables.add(disposable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_done:
                // The adapter is read when this chain is subscribed, right after the tap, and that
                // order is what gets saved. Collecting and saving run on io, and onSaveComplete
                // runs on the main thread.
                Disposable disposable = Observable.fromCallable(this::getSelectedItems)
                        .flatMap(this::saveItems)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSaveComplete);
                disposables.add(disposable);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first: it sets widgetList and resources, which the lines below and
        // item building rely on.
        initViews();
        // The adapter starts empty; loadWidgetItems fills it asynchronously once the saved list is
        // read.
        adapter = new WidgetAdapter(this, new ArrayList(), mDarkMode);
        AdapterDragCallback dragCallback = new AdapterDragCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        // The same ItemTouchHelper, driven by AdapterDragCallback over this adapter, is given to
        // the adapter and attached to the list below.
        adapter.setTouchHelper(touchHelper);
        widgetList.setAdapter(adapter);
        touchHelper.attachToRecyclerView(widgetList);
        Utilities.requestPermissions(this, new String[]{
                "android.permission.READ_CALENDAR",
                "android.permission.READ_CONTACTS",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
        });
        loadWidgetItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending load and save chains so their main-thread callbacks do not run against
        // a destroyed activity.
        disposables.clear();
    }
}
