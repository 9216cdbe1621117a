/*
 * Wraps one WallpaperCollectionDto as a BaseItem so collection lists can be diffed. The dto id
 * gives the DiffUtil id, and the name plus the preview image decide content. No equals is defined,
 * so equality is object identity.
 */
package app.items;

import com.norravo.ralvetra.base.model.BaseItem;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto;

import kotlin.jvm.internal.Intrinsics;

public interface WallpaperCollectionItem extends BaseItem {
    public static final class WallpaperCollectionItemImpl implements WallpaperCollectionItem {
        private final WallpaperCollectionDto collection;

        public WallpaperCollectionItemImpl(WallpaperCollectionDto collection) {
            Intrinsics.checkNotNullParameter(collection, "collection");
            this.collection = collection;
        }

        public final WallpaperCollectionDto getCollection() {
            return this.collection;
        }

        @Override
        public int getId() {
            Integer id = this.collection.getId();
            // A collection without an id gets -1, which every id-less collection shares.
            return id != null ? id.intValue() : -1;
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Content ignores everything but the name and the preview image, so a change elsewhere
            // in the dto leaves the row counted as unchanged.
            return (other instanceof WallpaperCollectionItemImpl) && Intrinsics.areEqual(((WallpaperCollectionItemImpl) other).collection.getName(), this.collection.getName()) && Intrinsics.areEqual(((WallpaperCollectionItemImpl) other).collection.getPreviewImage(), this.collection.getPreviewImage());
        }
    }
}
