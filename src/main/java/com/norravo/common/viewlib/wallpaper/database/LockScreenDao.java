/*
 * Declares the reads and writes for lock-screen items. Each method that takes a Continuation is a
 * Kotlin suspend function as seen from Java: it returns either its result or a suspension marker,
 * and the value arrives when the call resumes. Only getLockByIdBlocking returns directly on the
 * calling thread, giving null when no row matches.
 */
package com.norravo.common.viewlib.wallpaper.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;

import java.util.List;

public interface LockScreenDao {
    Object getAll(boolean isFoldOut,Continuation<? super List<LockScreenItem>> continuation);

    Object getLockById(long lockId, Continuation<? super LockScreenItem> continuation);

    LockScreenItem getLockByIdBlocking(long lockId);

    Object insertLockItem(LockScreenItem lockScreenItem,Continuation<? super Long>continuation);

    Object deleteLockItem(LockScreenItem lockScreenItem,Continuation<? super Unit> continuation);

    Object updateLockItem(LockScreenItem lockScreenItem,Continuation<? super Unit> continuation);

    Object updatePathHome(String pathWallpaperHome, String pathWallpaperHomeBlur, int wallpaperHomeType, String wallpaperHomeColor, boolean wallpaperHomeBlur, String originalPath, long id,Continuation<? super Unit> continuation);

}
