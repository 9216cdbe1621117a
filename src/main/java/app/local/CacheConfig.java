package app.local;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CacheConfig {
    public static final Companion companion = new Companion(null);
    private final int categoryId;
    private final int id;
    private final boolean isLastPage;
    private final long lastUpdated;
    private final int page;
    private final RefreshInterval type;

    // Each set bit of mask takes that argument from cacheConfig instead.
    public static CacheConfig copy$default(CacheConfig cacheConfig, int id, int page, int categoryId, RefreshInterval type, long lastUpdated, boolean isLastPage, int mask, Object marker) {
        // Bits follow argument order: 1 id, 2 page, 4 categoryId, 8 type, 16 lastUpdated, 32
        // isLastPage. For example, mask 6 keeps page and categoryId from cacheConfig and takes the
        // other four from the arguments. marker is never read.
        if ((mask & 1) != 0) {
            id = cacheConfig.id;
        }
        if ((mask & 2) != 0) {
            page = cacheConfig.page;
        }
        int newPage = page;
        int resolvedCategoryId = categoryId;
        if ((mask & 4) != 0) {
            resolvedCategoryId = cacheConfig.categoryId;
        }
        int newCategoryId = resolvedCategoryId;
        if ((mask & 8) != 0) {
            type = cacheConfig.type;
        }
        RefreshInterval newType = type;
        if ((mask & 16) != 0) {
            lastUpdated = cacheConfig.lastUpdated;
        }
        long newLastUpdated = lastUpdated;
        boolean resolvedIsLastPage = isLastPage;
        if ((mask & 32) != 0) {
            resolvedIsLastPage = cacheConfig.isLastPage;
        }
        return cacheConfig.copy(id, newPage, newCategoryId, newType, newLastUpdated, resolvedIsLastPage);
    }

    public final CacheConfig copy(int id, int page, int categoryId, RefreshInterval type, long lastUpdated, boolean isLastPage) {
        // A null type throws here, before any instance is created. The constructor repeats the
        // same check.
        Intrinsics.checkNotNullParameter(type, "type");
        return new CacheConfig(id, page, categoryId, type, lastUpdated, isLastPage);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheConfig)) {
            return false;
        }
        CacheConfig cacheConfig = (CacheConfig) other;
        if (this.id != cacheConfig.id) {
            return false;
        }
        if (this.page != cacheConfig.page) {
            return false;
        }
        if (this.categoryId != cacheConfig.categoryId) {
            return false;
        }
        // Reference comparison is enough for type because RefreshInterval is an enum, so each
        // constant has a single instance.
        return this.type == cacheConfig.type && this.lastUpdated == cacheConfig.lastUpdated && this.isLastPage == cacheConfig.isLastPage;
    }

    public int hashCode() {
        // Hashes exactly the six fields that equals compares, so equal configs always hash alike.
        // Int overflow just wraps.
        return (((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.page)) * 31) + Integer.hashCode(this.categoryId)) * 31) + this.type.hashCode()) * 31) + Long.hashCode(this.lastUpdated)) * 31) + Boolean.hashCode(this.isLastPage);
    }

    public String toString() {
        return "CacheConfig(id=" + this.id + ", page=" + this.page + ", categoryId=" + this.categoryId + ", type=" + this.type + ", lastUpdated=" + this.lastUpdated + ", isLastPage=" + this.isLastPage + ')';
    }

    public CacheConfig(int id, int page, int categoryId, RefreshInterval type, long lastUpdated, boolean isLastPage) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.page = page;
        this.categoryId = categoryId;
        this.type = type;
        this.lastUpdated = lastUpdated;
        this.isLastPage = isLastPage;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    // Bit 1 of mask makes id default to 0.
    public CacheConfig(int id, int page, int categoryId, RefreshInterval type, long lastUpdated, boolean isLastPage, int mask, DefaultConstructorMarker marker) {
        // Only id has a default, 0. Every other argument passes through unchanged, so a null type
        // is still rejected.
        this((mask & 1) != 0 ? 0 : id, page, categoryId, type, lastUpdated, isLastPage);
    }

    public final int getId() {
        return this.id;
    }

    public final long getLastUpdated() {
        return this.lastUpdated;
    }

    public final int getPage() {
        return this.page;
    }

    public final RefreshInterval getType() {
        return this.type;
    }

    public final boolean isLastPage() {
        return this.isLastPage;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
