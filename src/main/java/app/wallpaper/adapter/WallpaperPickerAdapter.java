/*
 * Drives the main wallpaper picker list. Row 0 is a horizontal carousel of group chips built from
 * extraItems. Each following row is one WallpaperGroup from wallpapers, with its title and a
 * nested horizontal list of its wallpapers. When showNativeList is false and wallpapers is not
 * empty, an ad row sits at position 2, so the first group is at position 1 and the rest start at
 * 3. getItemCount, getItemViewType, onBindViewHolder and the chip scroll logic all apply this
 * offset and must change together.
 */
package app.wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup;

import java.util.ArrayList;
import java.util.Objects;

import ads.AdManagerProvider;
import ads.AppConfig;

import app.ads.NativeSettingsIds;

import ads.banner.BannerConfig;
import ads.banner.BannerSize;

public class WallpaperPickerAdapter extends RecyclerView.Adapter {
    private final ArrayList wallpapers;
    private final ArrayList extraItems;
    private final WallpaperActionListener categoryListener;
    private final Fragment owner;
    private final boolean showNativeList;
    private boolean firstRun;
    private RecyclerView recyclerView;
    private final WallpaperGroupAdapter.OnGroupClickListener groupClickListener;

    public WallpaperPickerAdapter(ArrayList wallpapers, ArrayList extraItems, WallpaperActionListener listener, Fragment host) {
        // It is true when NativeSettingsIds.isEnabled() is true or the
        // "show_native_wallpaper_list" flag is false. Only a false value adds the ad row.
        this.showNativeList = NativeSettingsIds.isEnabled() || !AppConfig.getInstance().getBoolean("show_native_wallpaper_list");
        this.firstRun = true;
        this.groupClickListener = new WallpaperGroupAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(WallpaperGroup wallpaperGroup) {
                // With no action listener, every chip tap is ignored.
                if (WallpaperPickerAdapter.this.categoryListener == null) return;

                // The "image", "emoji" and "colors" chips call onRefresh, onApply and onDismiss
                // respectively instead of scrolling.
                if (wallpaperGroup.getCategory().equals("image")) {
                    WallpaperPickerAdapter.this.categoryListener.onRefresh();
                } else if (wallpaperGroup.getCategory().equals("emoji")) {
                    WallpaperPickerAdapter.this.categoryListener.onApply();
                } else if (wallpaperGroup.getCategory().equals("colors")) {
                    WallpaperPickerAdapter.this.categoryListener.onDismiss();
                } else {
                    // indexOf matches by equals, so a chip scrolls only when an equal group exists
                    // in wallpapers.
                    int index = WallpaperPickerAdapter.this.wallpapers.indexOf(wallpaperGroup);

                    if (index >= 0 && index < WallpaperPickerAdapter.this.wallpapers.size() && WallpaperPickerAdapter.this.recyclerView != null) {
                        // The target row is index + 1, plus one more past the ad row. For example,
                        // with the ad present, index 0 goes to row 1 and index 2 goes to row 4.
                        WallpaperPickerAdapter.this.recyclerView.scrollToPosition(index + ((WallpaperPickerAdapter.this.showNativeList || index == 0) ? 1 : 2));
                    }
                }
            }
        };
        this.wallpapers = wallpapers;
        this.extraItems = extraItems;
        this.categoryListener = listener;
        this.owner = host;
    }

    @Override
    public int getItemCount() {
        // For example, 4 groups with the ad give 6 rows: 0 is the carousel, 1 is group 0, 2 is the
        // ad, and 3-5 are groups 1-3. An empty list drops the ad and leaves only the carousel row.
        return (this.showNativeList || this.wallpapers.isEmpty()) ? 1 + this.wallpapers.size() : 2 + this.wallpapers.size();
    }

    @Override
    public long getItemId(int position) {
        int pos = position;

        ArrayList list;
        if (this.showNativeList) {
            list = this.wallpapers;
        } else {
            if (position == 0) return -1L;

            list = this.wallpapers;
            pos = position - 1;
        }

        return ((WallpaperGroup) list.get(pos)).getCategoryId();
    }

    @Override
    public int getItemViewType(int position) {
        final int VIEW_TYPE_GROUP = 0;
        final int VIEW_TYPE_CATEGORY = 1;
        final int VIEW_TYPE_AD = 2;

        return (position == 0) ? VIEW_TYPE_GROUP
                : (!this.showNativeList && position == 2 ? VIEW_TYPE_AD : VIEW_TYPE_CATEGORY);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so chip taps can scroll; before the adapter is attached, such taps do not scroll.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryHolder) {
            // Positions up to 2 subtract one for the carousel. Later positions subtract two when
            // the ad row exists, so position 3 maps to group 1. The bounds check below skips any
            // position that maps outside the list.
            int index = (position <= 2 || this.showNativeList) ? position - 1 : position - 2;

            if (index >= 0 && index < this.wallpapers.size()) {
                WallpaperGroup wallpaperGroup = (WallpaperGroup) this.wallpapers.get(index);

                ((CategoryHolder) holder).bind(wallpaperGroup);
            }
        } else if (holder instanceof GroupsHolder) {
            ((GroupsHolder) holder).bind();
        } else if (holder instanceof AdHolder) {
            ((AdHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        final int VIEW_TYPE_GROUP = 0;
        final int VIEW_TYPE_AD = 2;

        if (viewType == VIEW_TYPE_GROUP) {
            return new GroupsHolder(from.inflate(R.layout.category_carousel_list, parent, false));
        } else if (viewType == VIEW_TYPE_AD) {
            return new AdHolder(from.inflate(R.layout.native_ad_3rd_view_medium_utilities, parent, false));
        } else {
            return new CategoryHolder(from.inflate(R.layout.category_wallpaper_list, parent, false));
        }
    }

    private class AdHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adFrame;

        public AdHolder(View view) {
            super(view);
            this.adFrame = (FrameLayout) view.findViewById(R.id.native_ad_frame);
            // The tag is set once when the holder is created, not on each bind.
            this.adFrame.setTag("wallpaper_list");
        }

        public void bind() {
            // Renders a medium banner with the home settings id, passing the owner fragment both
            // as the host and as the lifecycle owner.
            AdManagerProvider.getInstance().getActivityNativeManager().renderLayoutMinimal(WallpaperPickerAdapter.this.owner, WallpaperPickerAdapter.this.owner, this.adFrame, new BannerConfig.BannerConfigBuilder().setTitle(NativeSettingsIds.getHomeSettingsId()).setSize(BannerSize.MEDIUM).build());
        }
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        String currentCategory = "";
        TextView title;
        View header;
        RecyclerView itemList;

        public CategoryHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(2131428951);
            this.header = view.findViewById(R.id.header);
            this.itemList = (RecyclerView) view.findViewById(R.id.item_list);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so each category's wallpapers
            // scroll sideways.
            this.itemList.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        }

        private void onHeaderClicked(WallpaperGroup listener, View view) {
            // Header taps and whole-row taps both report the same category to onCategorySelected.
            WallpaperPickerAdapter.this.categoryListener.onCategorySelected(listener.getCategory());
        }

        private void onItemClicked(WallpaperGroup listener, View view) {
            WallpaperPickerAdapter.this.categoryListener.onCategorySelected(listener.getCategory());
        }

        public void bind(WallpaperGroup listener) {
            // Rebinding to the category already shown returns early, so the nested adapter and its
            // scroll position are kept instead of being recreated.
            if (Objects.equals(this.currentCategory, listener.getCategory())) return;

            this.currentCategory = listener.getCategory();
            this.title.setText(listener.getName());
            this.header.setOnClickListener(v -> onHeaderClicked(listener, v));
            this.itemView.setOnClickListener(v -> onItemClicked(listener, v));

            // Each new category gets a fresh nested adapter that shares the picker's action
            // listener for wallpaper taps.
            WallpaperAdapter2 adapter = new WallpaperAdapter2(WallpaperPickerAdapter.this.categoryListener, listener.getWallpaperItems());

            this.itemList.setAdapter(adapter);
        }
    }

    private class GroupsHolder extends RecyclerView.ViewHolder {
        RecyclerView groupList;

        public GroupsHolder(View view) {
            super(view);
            groupList = (RecyclerView) view.findViewById(R.id.group_list);
        }

        public void bind() {
            // The chip adapter is rebuilt from extraItems on every bind. The carousel therefore
            // reflects extraItems at bind time and always holds at least the image chip.
            WallpaperGroupAdapter groupAdapter = new WallpaperGroupAdapter(WallpaperPickerAdapter.this.extraItems, itemView.getContext());

            groupAdapter.setOnGroupClickListener(groupClickListener);

            // firstRun is cleared once the carousel has more than one chip.
            if (firstRun && groupAdapter.getItemCount() > 1) {
                firstRun = false;
            }

            groupList.setLayoutManager(new LinearLayoutManager(this.groupList.getContext(), 0, false));
            groupList.setAdapter(groupAdapter);
        }
    }
}
