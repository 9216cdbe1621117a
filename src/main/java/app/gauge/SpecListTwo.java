/*
 * Builds two sliders that tilt the icon: horizontal rotation goes through TwoMarkerGet and
 * TwoMarkerSet, and vertical rotation through TwoAltGet and TwoAltSet.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.List;

import app.resources.ids.StringIds;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

final class SpecListTwo extends Lambda implements Function1 {
    public static final SpecListTwo INSTANCE = new SpecListTwo();

    SpecListTwo() {
        super(1);
    }

    public final List buildSpecs(ViewGroup it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Neither the getters nor the setters scale the value, so the numbers the sliders handle
        // are the numbers stored in the model.
        return CollectionsKt.listOf(new SliderItem[]{new SliderItem(it, StringIds.labelRotateHorizontally, 90, -90, 0, null, TwoMarkerGet.INSTANCE, TwoMarkerSet.INSTANCE, 48, null), new SliderItem(it, StringIds.labelRotateVertically, 90, -90, 0, null, TwoAltGet.INSTANCE, TwoAltSet.INSTANCE, 48, null)});
    }

    @Override
    public Object invoke(Object container) {
        return buildSpecs((ViewGroup) container);
    }
}
