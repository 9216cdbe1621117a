/*
 * Adds a native ad slot to list adapters that live inside a fragment, keeping the hosting activity
 * and fragment for rendering. createItemViewHolder turns view type 17 into an AdViewHolder and
 * every other type into a blank holder. It is not onCreateViewHolder itself, so a subclass must
 * route creation through it for the slot to appear. The ad is drawn on each bind, tied to the
 * fragment's view lifecycle.
 */
package app.gallery.adapter;

import ads.AdManagerProvider;
import ads.banner.BannerConfig;
import ads.banner.BannerLayoutListener;
import ads.banner.BannerSize;
import ads.common.AdsExtensionKt;
import app.gallery.AppResources;
import app.gallery.viewmodel.GalleryItem;
import app.media.DebounceGuard;
import app.prefs.ViewExtensionsKt;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

public abstract class FragmentAwareAdapter
extends ItemListAdapter {
    public static final Companion Companion = new Companion();
    private final FragmentActivity owner;
    /**
     * Only its view lifecycle owner is used, at bind time, so binding needs the fragment's view to
     * exist.
     */
    private final Fragment fragment;

    public FragmentAwareAdapter(FragmentActivity mOwner, Fragment mFragmentOwner) {
        super();
        this.owner = mOwner;
        this.fragment = mFragmentOwner;
    }

    public ItemListAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // view type 17 is the native ad slot
        if (viewType == 17) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.adUtilities, parent, false);
            return new AdViewHolder(view);
        }
        // The blank view is built from the activity context rather than the parent's.
        return new ItemListAdapter.EmptyViewHolder(new View(this.owner));
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final class AdViewHolder
    extends ItemListAdapter.ItemViewHolder {
        private final FrameLayout adContainer;
        private final boolean fullScreen;

        public AdViewHolder(View root) {
            super(root);
            View view = root.findViewById(AppResources.ViewIds.nativeAdFrame);
            this.adContainer = (FrameLayout) view;
            // Decided once per holder from the "gallery_grid" placement; it later picks the
            // full-click banner size over the plain small one.
            this.fullScreen = AdsExtensionKt.isNativeFullClickAllowed(ViewExtensionsKt.getViewHolderContext(this), "gallery_grid");
            int colorPadding = root.getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.adPadding);
            this.adContainer.setPadding(colorPadding, colorPadding, colorPadding, colorPadding);
            Log.i("GalleryAdsNativeAdapter", ": full " + this.fullScreen);
        }

        @Override
        public void bind(GalleryItem item) {
            BannerLayoutListener listner = AdManagerProvider.getInstance().getActivityNativeManager();
            FragmentActivity activity = FragmentAwareAdapter.this.owner;
            LifecycleOwner lifecycleOwner = FragmentAwareAdapter.this.fragment.getViewLifecycleOwner();
            FrameLayout frameLayout = this.adContainer;
            // The tag is set before rendering on every bind, so the frame carries it whichever
            // banner the manager draws.
            frameLayout.setTag("gallery_grid_fragment");
            // Rendering runs again on every bind and ignores the bound item; the banner title is
            // the last message held by DebounceGuard.
            listner.renderLayoutMinimal(activity, lifecycleOwner, frameLayout, new BannerConfig.BannerConfigBuilder().setTitle(DebounceGuard.instance.getLastMessage()).setClickable(true).setShowDivider(true).setSize(this.fullScreen ? BannerSize.SMALL_FULL_CLICK : BannerSize.SMALL).build());
        }
    }
}
