/*
 * WallpaperCacheStore is a remote mediator that caches the wallpapers of one category.
 * fetchFirstPage reads the category's last stored page config from the dao. fetchPage requests a
 * page from the wallpaper API, and toCache turns each DTO into a LocalWallpaper. storePage writes
 * a converted page to the dao under this category. The key passed to the base class ends in the
 * category id, so each category has its own key.
 */
package app.wallpaper.cache;

import android.content.Context;

import app.iconpack.PrimaryLanguage;

import app.local.CacheConfig;
import app.local.LocalWallpaper;
import app.local.RefreshInterval;

import app.remote.BaseRemoteMediator;

import app.cache.dao.WallpaperCacheDao;

import app.services.ServiceLocator;

import app.wallpaper2.WallpaperApi;

import com.norravo.ralvetra.base.model.BaseResponse;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperCacheStore extends BaseRemoteMediator<LocalWallpaper, WallpaperDto> {
    /**
     * Empty companion, present only so that Kotlin callers see a companion object.
     */
    public static final Companion Companion = new Companion(null);
    private final int categoryId;
    private final WallpaperApi wallpaperApi;
    private final WallpaperCacheDao cacheDao;

    public WallpaperCacheStore(Context context, int categoryId, WallpaperApi wallpaperApi, WallpaperCacheDao cacheDao) {
        // For category 7 the key is "wallpaper_cache_last_updated_7".
        super(context, cacheDao, "wallpaper_cache_last_updated_" + categoryId);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(wallpaperApi, "wallpaperApi");
        Intrinsics.checkNotNullParameter(cacheDao, "cacheDao");
        this.categoryId = categoryId;
        this.wallpaperApi = wallpaperApi;
        this.cacheDao = cacheDao;
    }

    /**
     * Mask bit 4 replaces wallpaperApi with ServiceLocator's getUserProfile(), and bit 8 replaces
     * the dao with getPreviewDao(). The marker is not used.
     */
    public WallpaperCacheStore(Context context, int categoryId, WallpaperApi wallpaperApi, WallpaperCacheDao wallpaperCacheDao, int mask, DefaultConstructorMarker marker) {
        this(context, categoryId, (mask & 4) != 0 ? ServiceLocator.INSTANCE.getUserProfile() : wallpaperApi, (mask & 8) != 0 ? ServiceLocator.INSTANCE.getPreviewDao() : wallpaperCacheDao);
    }

    /** The store's own wallpaper API and preview dao, as Kotlin callers create it. */
    public WallpaperCacheStore(Context context, int categoryId) {
        // A mask of 12 is 4 + 8, so both nulls are replaced before the main constructor's null
        // checks run.
        this(context, categoryId, null, null, 12, null);
    }

    /**
     * This count is the item's config id, which toPageKey also uses as the page key.
     */
    public int getCount(LocalWallpaper data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return data.getConfigId();
    }

    @Override
    public Object fetchFirstPage(Continuation<? super CacheConfig> continuation) {
        // The last stored page config of this category, or null when none is stored yet.
        return cacheDao.getLastConfigPage(categoryId, RefreshInterval.WALLPAPER, continuation);
    }

    @Override
    public Object fetchPage(int page, Continuation<? super BaseResponse<List<WallpaperDto>>> continuation) {
        // The API's defaults (24 per page, by weight, descending) with page and language set.
        return wallpaperApi.getAllWallpapers(page, 24, "weight", "desc", null, null, PrimaryLanguage.getPrimaryLanguage(getAppContext()), null, null, null, null, continuation);
    }

    @Override
    public int toPageKey(LocalWallpaper localWallpaper) {
        return getCount(localWallpaper);
    }

    @Override
    public LocalWallpaper toCache(WallpaperDto dto) {
        // Rejects a null DTO before converting it.
        Intrinsics.checkNotNullParameter(dto, "<this>");
        return dto.toWallpaperCache();
    }

    @Override
    public Object storePage(int page, List<? extends LocalWallpaper> list, boolean replace, Continuation<? super Unit> continuation) {
        // The cast is unchecked. Each LocalWallpaper from toCache passes it, and replace is
        // forwarded to the dao unchanged.
        Object updateWallpaperCache = cacheDao.updateWallpaperCache(categoryId, page, (List<LocalWallpaper>) list, replace, continuation);
        // If the dao call suspends, COROUTINE_SUSPENDED is returned so that the coroutine resumes
        // later; otherwise the method returns Unit.
        return updateWallpaperCache == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? updateWallpaperCache : Unit.INSTANCE;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
