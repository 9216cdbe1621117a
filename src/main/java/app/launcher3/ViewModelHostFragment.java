/*
 * Fragment that lazily gets an IconsRemotePreviewViewModel scoped to its host activity. The
 * constructor builds the lazy delegate from three suppliers: the activity's ViewModelStore, the
 * activity's default creation extras, and a factory given the application context and an int read
 * from the activity's intent. Nothing is created until getViewModel first reads the delegate, and
 * that call needs the fragment attached, since every supplier goes through requireContext or
 * requireActivity, which throw IllegalStateException otherwise.
 */
package app.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.Lazy;
import app.jalrovik.editor2.IconsRemotePreviewViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelHostFragment extends LauncherFragment {

    /**
     * Resolves the model on its first getValue and returns that same instance afterwards.
     */
    private final Lazy viewModelDelegate;

    public ViewModelHostFragment() {
        super();

        final Function0 factoryProducer = new Function0() {

            @Override
            public final ViewModelProvider.Factory invoke() {
                // Application context rather than the fragment's, so the factory passes the model
                // nothing tied to the fragment's or activity's lifetime.
                final Context context = requireContext().getApplicationContext();
                Intrinsics.checkNotNull(context);
                // Stays -1 when getActivity() returns null, its intent is null, or "extra_id" is absent.
                int id = -1;

                Activity parent = getActivity();
                Intent intent = null;
                if (parent != null) {
                    intent = parent.getIntent();
                    if (intent != null) {
                        id = intent.getIntExtra("extra_id", -1);
                    }
                }

                // The factory is used only when the activity's store has no model of this class
                // yet; if one exists, this id is not applied again, so a different extra_id read
                // later has no effect.
                return new IconsRemotePreviewViewModel.IconsRemotePreviewViewModelFactory(context, id);
            }
        };
        // The store comes from ViewModelStoreProvider, and extras come from requireActivity() because no extras
        // callback is passed.
        viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(IconsRemotePreviewViewModel.class),
                new ViewModelStoreProvider(this),
                new CreationExtrasProvider(null, this), factoryProducer);
    }

    @Override
    public IconsRemotePreviewViewModel getViewModel() {
        // The cast holds because the delegate was created for the IconsRemotePreviewViewModel
        // class.
        return (IconsRemotePreviewViewModel)viewModelDelegate.getValue();
    }

    /**
     * Supplies the ViewModelStore of requireActivity() instead of this fragment's own, so the model is shared
     * by everything using that store.
     */
    static final class ViewModelStoreProvider extends Lambda implements Function0 {
        ViewModelStoreProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        public final ViewModelStore invoke() {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this runs only on first access from an attached fragment.
            ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
            return store;
        }

        final Fragment fragment;
    }

    /**
     * Returns the callback's extras when both the callback and its result are non-null, otherwise
     * the default extras of requireActivity().
     */
    static final class CreationExtrasProvider extends Lambda implements Function0 {
        CreationExtrasProvider(Function0 extrasCallback, Fragment fragment) {
            super(0);
            this.extrasCallback = extrasCallback;
            this.fragment = fragment;
        }

        public final CreationExtras invoke() {
            Function0 callback = this.extrasCallback;
            CreationExtras extras;
            if (callback != null) {
                extras = (CreationExtras) callback.invoke();
                if (extras != null) {
                    return extras;
                }
            }

            extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
            return extras;
        }

        final Function0 extrasCallback;
        final Fragment fragment;
    }
}
