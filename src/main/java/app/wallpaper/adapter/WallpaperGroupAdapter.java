/*
 * Builds the category chips in the group carousel from a list of WallpaperGroup, doing all the
 * preparation once in the constructor. It drops groups that have no wallpapers, except "image",
 * and sorts the rest by categoryPriority. If no "image" group is left, it inserts a default one at
 * the front. Each bind shows the group's icon, tint and name and wires a tap that forwards the
 * group to the listener set with setOnGroupClickListener. With no listener set, taps do nothing.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class WallpaperGroupAdapter extends RecyclerView.Adapter<WallpaperGroupAdapter.GroupHolder> {
    /**
     * This is the adapter's own list, filled only by the constructor. getItemCount and
     * onBindViewHolder read it by position.
     */
    private final ArrayList wallpaperGroups = new ArrayList();
    private WallpaperGroupAdapter.OnGroupClickListener groupClickListener;

    public WallpaperGroupAdapter(ArrayList list, Context context) {
        List sortedGroups;
        // A null input list yields no groups, but the default image group is still added below.
        if (list != null) {
            ArrayList keptGroups = new ArrayList();
            Iterator it = list.iterator();
            // keeps groups with wallpapers, and the image group even when it is empty
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                WallpaperGroup wallpaperGroup = (WallpaperGroup) next;
                if (wallpaperGroup.getWallpaperItems().isEmpty() && !Objects.equals(wallpaperGroup.getCategory(), "image")) {
                    continue;
                }
                keptGroups.add(next);
            }
            // sortedWith is a stable sort, and compareValues orders ascending with null priorities
            // first. For example, priorities 2, 1, 2 come out as 1, 2, 2, with the two 2s in their
            // original order.
            sortedGroups = CollectionsKt.sortedWith(keptGroups, new Comparator() {
                public final int compare(Object a, Object b) {
                    return ComparisonsKt.compareValues(((WallpaperGroup) a).getCategoryPriority(), ((WallpaperGroup) b).getCategoryPriority());
                }
            });
            if (sortedGroups == null) {
                sortedGroups = CollectionsKt.emptyList();
            }
        } else {
            sortedGroups = CollectionsKt.emptyList();
        }
        this.wallpaperGroups.addAll(sortedGroups);

        ArrayList groups = this.wallpaperGroups;
        int size = 0;
        // Counts the "image" groups that survived filtering; the count < 0 branch reacts only to
        // int overflow.
        if (!(groups instanceof Collection) || !groups.isEmpty()) {
            Iterator it = groups.iterator();
            int count = 0;

            while (it.hasNext()) {
                if (Objects.equals(((WallpaperGroup) it.next()).getCategory(), "image")) {
                    ++count;
                    if (count < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
            size = count;
        }

        // the image group is always offered first
        if (size <= 0) {
            // The default group is labeled with the R.string.image text. If the list already had
            // an image group, none is added and that group keeps its sorted place.
            this.wallpaperGroups.add(0, new WallpaperGroup(null, "image", context.getString(R.string.image), 0, null, 0L, 0, 121, null));
        }
    }

    /**
     * Reads the listener at click time, so a listener set after binding still receives taps.
     */
    private static final void onGroupClicked(WallpaperGroupAdapter adapter, WallpaperGroup item, View view) {
        WallpaperGroupAdapter.OnGroupClickListener onGroupClickListener = adapter.groupClickListener;
        if (onGroupClickListener != null) {
            onGroupClickListener.onGroupClick(item);
        }
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_layout, parent, false);
        return new GroupHolder(view);
    }


    public final void setOnGroupClickListener(WallpaperGroupAdapter.OnGroupClickListener listener) {
        this.groupClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return this.wallpaperGroups.size();
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        WallpaperGroup item = (WallpaperGroup) this.wallpaperGroups.get(position);
        holder.bind(item);
        // The listener is set again on every bind so that it captures the group now at this
        // position.
        holder.itemView.setOnClickListener(v -> onGroupClicked(this, item, v));
    }

    public interface OnGroupClickListener {
        void onGroupClick(WallpaperGroup wallpaperGroup);
    }

    public static final class GroupHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;

        public GroupHolder(View viewCategory) {
            super(viewCategory);
            this.title = viewCategory.findViewById(R.id.title);
            this.icon = viewCategory.findViewById(R.id.icon);
        }

        public final void bind(WallpaperGroup item) {
            this.icon.setImageBitmap(item.getIcon());
            // The group's color is applied as a tint on the icon's background, not to the bitmap
            // itself.
            this.icon.setBackgroundTintList(ColorStateList.valueOf(item.getBackgroundColor()));
            this.title.setText(item.getName());
        }
    }
}
