package com.norravo.ralvetra.icon_studio.data.dto;

import app.local.LocalIcon;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IconPackDtoKt {

    /**
     * Converts a LocalIcon to IconPackDto
     */
    public static final IconPackDto toIconData(LocalIcon localIcon) {
        // Fails fast when localIcon is null, before any getter runs.
        Intrinsics.checkNotNullParameter(localIcon, "<this>");
        // Only name, server id, credit, new flag, weight, thumb and discount are copied; every
        // null slot takes the DTO's own default through the mask below.
        return new IconPackDto(
                localIcon.getName(),
                localIcon.getServerId(),
                null,
                localIcon.getCredit(),
                null,
                null,
                null,
                localIcon.isNew(),
                null,
                null,
                localIcon.getWeight(),
                null,
                null,
                localIcon.getThumb(),
                localIcon.getDiscount(),
                null,
                null,
                null,
                null,
                498036, // mask of parameters left at their defaults
                (DefaultConstructorMarker) null // constructor marker
        );
    }
}
