/*
 * Converts a `LocalWallpaper` into a `WallpaperDto`, carrying over name, server id, thumb, weight
 * and credit; every other constructor argument is a fixed literal.
 */
package com.norravo.ralvetra.wallpaper_pack.model.dto;

import app.local.LocalWallpaper;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperDtoKt {
    
    public static final WallpaperDto toWallpaperData(LocalWallpaper localWallpaper) {
        Intrinsics.checkNotNullParameter(localWallpaper, "<this>");
        int serverId = localWallpaper.getServerId();
        String thumb = localWallpaper.getThumb();
        // The local weight is passed in the DTO's order position.
        int order = localWallpaper.getWeight();
        String name = localWallpaper.getName();
        int credit = localWallpaper.getCredit();

        return new WallpaperDto(name, serverId, null, null, thumb, -1, order, 0, credit, false, false, false, false);
    }
}
