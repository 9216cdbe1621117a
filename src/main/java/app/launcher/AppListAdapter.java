/*
 * Binds a list of AppItem entries to RecyclerView rows that show an icon, a title and a badge. A
 * row uses the item's stored icon and title when they are set. When either is missing, it looks up
 * the launchable activities of the item's target package for the current user. It then takes the
 * missing parts from the activity whose component matches the item's intent. Each badge carries
 * its item as a tag and shares one click listener, set through setOnItemClickListener.
 */
package app.launcher;

import app.binding2.RelativeItemBinding;
import app.icons.IconFactory;
import app.iconconfig.AppItem;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.IconCache;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.compat.LauncherAppsCompat;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * setItems replaces this list whole, and binding reads it by position. The list is stored as
     * given.
     */
    private List items;
    private View.OnClickListener clickListener;

    private final IconFactory iconFactory;

    /**
     * The icon cache and the icon factory come from launcher-wide singletons and are fetched once
     * here.
     */
    private final IconCache iconCache;
    private final Context context;

    public AppListAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        IconCache cache = LauncherAppState.getInstance(context).getIconCache();
        Intrinsics.checkNotNullExpressionValue(cache, "getInstance(context).iconCache");
        this.iconCache = cache;
        this.iconFactory = IconFactory.getInstance(this.context);
        this.items = CollectionsKt.emptyList();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindItem(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String title = ((AppItem) this.items.get(position)).title;
        Bitmap icon = null;

        if (((AppItem) this.items.get(position)).icon != null) {
            icon = ((AppItem) this.items.get(position)).icon;
        }


        // The activity lookup runs only when the icon or the title is missing. Items with both set
        // skip it.
        if (icon == null || title == null) {
            LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(this.context);
            Intent intent = ((AppItem) this.items.get(position)).intent;
            Intrinsics.checkNotNullExpressionValue(intent, "data[position].intent");
            // The target package is the intent's component package, or else the intent's set
            // package.
            List activitiesInfo = launcherApps.getActivityList(IntentUtils.getTargetPackage(intent),
                    Process.myUserHandle());
            Intrinsics.checkNotNullExpressionValue(activitiesInfo, "activitiesInfo");
            Iterator iterator = activitiesInfo.iterator();

            while (iterator.hasNext()) {
                LauncherActivityInfo ac = (LauncherActivityInfo) iterator.next();
                // Only the activity named by the intent's component fills the gaps. If none
                // matches, the missing icon or title stays null and null is passed to the view.
                if (ac.getComponentName().equals(((AppItem) this.items.get(position)).intent.getComponent())) {
                    if (icon == null) {
                        // Turns the cached icon of the matching activity into a bitmap.
                        icon = this.iconFactory.createIconBitmap(this.iconCache.getIcon(ac), 1.0F, true);
                    }

                    if (title == null) {
                        title = ac.getLabel().toString();
                    }
                }
            }
        }


        holder.getBinding().iconImage.setImageBitmap(icon);
        holder.getBinding().titleText.setText(title);
        // One listener serves every row, so the tag is how it tells which AppItem's badge was
        // tapped.
        holder.getBinding().badgeImage.setTag(this.items.get(position));
        // The listener is read at bind time, so one set later reaches only rows bound after that,
        // for example after the next setItems.
        holder.getBinding().badgeImage.setOnClickListener(this.clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated without a parent, so its root layout params from XML are not
        // resolved against the RecyclerView.
        RelativeItemBinding binding = RelativeItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            Lay\u2026parent.context)\n        )");
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ViewHolder) holder, position);
    }

    public final void setItems(List value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.items = value;
        // Rebinds every row, since no finer change notice is sent.
        this.notifyDataSetChanged();
    }

    public final void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeItemBinding binding;

        public final RelativeItemBinding getBinding() {
            return this.binding;
        }

        public ViewHolder(RelativeItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }
}
