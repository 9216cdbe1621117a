package com.norravo.ralvetra.icon_studio.data.dto;

import app.local.LocalIcon;

import kotlin.jvm.internal.Intrinsics;

public final class IconPackDtoKt {

    /**
     * Converts a LocalIcon to IconPackDto
     */
    public static final IconPackDto toIconData(LocalIcon localIcon) {
        // Fails fast when localIcon is null, before any getter runs.
        Intrinsics.checkNotNullParameter(localIcon, "<this>");
        // Only name, server id, credit, new flag, weight, thumb and discount are copied; every
        // other slot gets the DTO's own default value.
        return new IconPackDto(
                localIcon.getName(),
                localIcon.getServerId(),
                null,
                localIcon.getCredit(),
                false,
                false,
                false,
                localIcon.isNew(),
                null,
                null,
                localIcon.getWeight(),
                0,
                false,
                localIcon.getThumb(),
                localIcon.getDiscount(),
                null,
                null,
                null,
                null
        );
    }
}
