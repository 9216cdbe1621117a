/*
 * Handles each new list of wallpaper groups. It sets the title to the name of the group whose
 * category matches the fragment's category argument, then asks the fragment's list model to load
 * that category from the same group list.
 */
package app.wallpaper.home;

import kotlin.Unit;

import android.widget.TextView;

import com.android.launcher3.settings.wallpaper.model.WallpaperGroup;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CategoryTitleUpdater extends Lambda implements Function1 {
    final TextView title;
    final AllWallpapersFragment fragment;

    CategoryTitleUpdater(TextView title, AllWallpapersFragment fragment) {
        super(1);
        this.title = title;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object groups) {
        updateTitle((List<? extends WallpaperGroup>) groups);
        return Unit.INSTANCE;
    }

    public final void updateTitle(List<? extends WallpaperGroup> groups) {
        TextView titleView = title;
        Intrinsics.checkNotNullExpressionValue(groups, "groups");
        AllWallpapersFragment f = fragment;

        Object match = null;
        // The first match wins; with no match, or a group with a null name, the title is set to an
        // empty string.
        for (Object g : groups) {
            if (Intrinsics.areEqual(((WallpaperGroup) g).getCategory(), f.readCategoryArg())) {
                match = g;
                break;
            }
        }

        WallpaperGroup group = (WallpaperGroup) match;
        String groupName = (group != null) ? group.getName() : null;

        titleView.setText(groupName != null ? groupName : "");

        // Runs whether or not a group matched, and passes the whole group list.
        fragment.getListModel().loadWallpapers(fragment.readCategoryArg(), (List) groups);
    }
}
