package app.cache.dao;

import app.local.LocalIcon;

import base.Unit;
import coroutines.Continuation;

import java.util.List;

public interface IconCacheDao extends CacheDao {

    public abstract Object insertIcons(List<LocalIcon> list, Continuation<? super Unit> $completion);

    /**
     * Implementations match on the cached_icon serverId column.
     */
    public abstract Object getIconsByServerId(int imageId, Continuation<? super List<LocalIcon>> $completion);
}
