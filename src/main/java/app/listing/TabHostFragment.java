/*
 * Hosts two tabs in a fragment: onCreateView inflates the binding, then onViewCreated logs the
 * screen view and wires the tab bar, and selectTab swaps which child fragment fills the tab
 * container. Subclasses supply the fragment class for each tab through tabClassFor. The selected
 * index is saved under "selected_tab" and restored when the fragment is recreated. The binding
 * field must be set before setupTabs or selectTab run, so onCreateView has to come first.
 */
package app.listing;

import app.resources.ids.ViewIds;
import app.resources.ids.StringIds;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import tracking.ScreenAware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding2.IOSTabBinding;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

abstract public class TabHostFragment extends Fragment implements ScreenAware {
    /**
     * Built on the first getTabs call, which setupTabs makes during onViewCreated, so getString
     * runs once the fragment is attached.
     */
    private final Lazy<List<String>> tabs = LazyKt.lazy(new TabTitlesLambda());

    // Builds the tab titles lazily from string resources
    private final class TabTitlesLambda extends Lambda<List<String>> implements Function0<List<String>> {
        TabTitlesLambda() {
            super(0);
        }

        @Override
        public final List<String> invoke() {
            return CollectionsKt.listOf(getString(StringIds.firstTabTitle), getString(StringIds.secondTabTitle));
        }
    }

    private IOSTabBinding binding;
    /**
     * -1 means nothing is selected yet, so the first selectTab(0) passes the index != selectedTab
     * check.
     */
    private int selectedTab = -1;

    private void setupTabs(Bundle savedInstanceState) {
        // Falls back to 0 when there is no saved state or the key is absent.
        selectTab(savedInstanceState != null ? savedInstanceState.getInt("selected_tab", 0) : 0);
        IOSTabBinding binding = this.binding;
        IOSTabBinding iOSTabBinding = null;
        // throwUninitializedPropertyAccessException throws, so binding must already be set by onCreateView
        // when this runs.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.tabView.setItems(getTabs());
        IOSTabBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            iOSTabBinding = binding2;
        }
        // Adapts the tab view's (index, selected) callback; deselection events are ignored and
        // only a newly selected item switches tabs.
        final class SelectionLambda extends Lambda implements Function2 {
            SelectionLambda() {
                super(2);
            }

            public final void onItemSelected(int tab, boolean selected) {
                if (selected) {
                    TabHostFragment.this.selectTab(tab);
                }
            }

            @Override
            public Object invoke(Object index, Object selected) {
                // Function2 receives boxed arguments, so the index arrives as a Number and is
                // unboxed here.
                onItemSelected(((Number) index).intValue(), (Boolean) selected);
                return Unit.INSTANCE;
            }
        }
        iOSTabBinding.tabView.setItemSelectedListener(new SelectionLambda());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        IOSTabBinding tabBinding = IOSTabBinding.inflate(getLayoutInflater(), container, false);
        Intrinsics.checkNotNull(tabBinding);
        binding = tabBinding;
        return tabBinding.getRoot();
    }

    abstract public Class<?> tabClassFor(int index);
    public List<String> getTabs() { return this.tabs.getValue(); }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // If no tab was ever selected this stores -1, which selectTab's range check rejects on
        // restore.
        outState.putInt("selected_tab", this.selectedTab);
    }

    /**
     * Repeating the current index does nothing, so the child fragment is not recreated; for
     * example, with tab 0 showing, selectTab(1) switches to tab 1, another selectTab(1) is a
     * no-op, and selectTab(2) is rejected.
     */
    public final void selectTab(int index) {
        // Only two tab positions are accepted
        if (index != this.selectedTab && index >= 0 && index < 2) {
            // The index is recorded and the tab bar updated even when tabClassFor returns null,
            // leaving the old child in place.
            this.selectedTab = index;
            IOSTabBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            binding.tabView.setSelectedItem(this.selectedTab);
            Class<?> tabClass = tabClassFor(this.selectedTab);
            if (tabClass != null) {
                // Passes the class with null arguments so the child fragment manager instantiates
                // it, replacing whatever occupies the tab container.
                getChildFragmentManager().beginTransaction().replace(ViewIds.tabContainer, (Class) tabClass, null).commit();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Screen tracking from ScreenAware fires before the tabs are wired.
        logScreenView();
        setupTabs(savedInstanceState);
    }
}
