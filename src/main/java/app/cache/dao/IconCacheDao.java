package app.cache.dao;

import app.local.LocalIcon;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface IconCacheDao extends CacheDao {

    public abstract Object insertIcons(List<LocalIcon> list, Continuation<? super Unit> $completion);

    /**
     * Implementations match on the cached_icon serverId column.
     */
    public abstract Object getIconsByServerId(int imageId, Continuation<? super List<LocalIcon>> $completion);
}
