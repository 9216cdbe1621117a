package app.cache.dao;

import app.local.CacheConfig;
import app.local.RefreshInterval;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Paged cache bookkeeping shared by the category and icon caches. Every operation delivers its
 * result through the continuation argument, not the declared return type.
 */
public interface CacheDao {

    public abstract Object upsertConfig(CacheConfig config, Continuation<? super Long> $completion);

    public abstract Object getConfigById(int configId, Continuation<? super CacheConfig> $completion);

    public abstract Object getConfigPage(int categoryId, RefreshInterval type, Continuation<? super List<CacheConfig>> $completion);

    /**
     * Both shown implementations yield null when no page row exists.
     */
    public abstract Object getLastConfigPage(int categoryId, RefreshInterval type, Continuation<? super CacheConfig> $completion);

    public abstract Object updateConfigPage(int id, int page, RefreshInterval type, Continuation<? super CacheConfig> $completion);

    public abstract Object markLastPage(int configId, Continuation<? super Unit> $completion);

    public abstract Object deleteConfigPages(int categoryId, RefreshInterval type, Continuation<? super Unit> $completion);
}
