/*
 * Edit fragment variant that shares an IconPreviewViewModel with its host activity and builds
 * arguments marked with a true extra_is_from_server flag.
 */
package app.jalrovik.properties;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.jalrovik.editor.IconPreviewViewModel;

import app.gauge.IconGroup;

import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class GroupSyncFragment extends EditIconPackFragment {
    private final Lazy viewModel;

    public GroupSyncFragment() {
        final Fragment fragment = this;
        // Built lazily on first getViewModel from the activity's store, extras and factory, so
        // that first call needs an attached activity.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(fragment, Reflection.getOrCreateKotlinClass(IconPreviewViewModel.class), new ViewModelStoreProvider(fragment), new CreationExtrasProvider(null, fragment), new FactoryProvider(fragment));
    }

    @Override
    public Bundle createArguments(IconGroup group) {
        Intrinsics.checkNotNullParameter(group, "group");
        // Stores the group's ordinal, so reading it back depends on IconGroup keeping the same
        // constant order.
        return BundleKt.bundleOf(TuplesKt.to("extra_group", group.ordinal()), TuplesKt.to("extra_is_from_server", true));
    }

    @Override
    public IconPreviewViewModel getViewModel() {
        return (IconPreviewViewModel) viewModel.getValue();
    }
}
