/*
 * Builds the slider list for the glossy light, made of angle, radius and intensity. Each slider is
 * bound to the container passed in and to a getter and setter pair that read from and write into
 * an icon model.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.List;

import app.resources.ids.StringIds;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

final class ScaleSpecsOne extends Lambda implements Function1 {
    public static final ScaleSpecsOne INSTANCE = new ScaleSpecsOne();

    ScaleSpecsOne() {
        super(1);
    }

    /**
     * Three sliders in fixed order. Angle uses GlossyAngleGetter and GlossyAngleSetter. Radius and intensity
     * each pair a getter and setter that convert whole percents.
     */
    public final List buildSpecs(ViewGroup it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // ScaleStartStep and ScaleEndStep divide by 100 with float division, so a radius of -50 is
        // stored as -0.5f and ScaleStartPercent reads it back as -50. The list keeps the order
        // angle, radius, intensity.
        return CollectionsKt.listOf(new SliderItem[]{new SliderItem(it, StringIds.labelAngle, 180, -180, -45, null, GlossyAngleGetter.INSTANCE, GlossyAngleSetter.INSTANCE, 32, null), new SliderItem(it, StringIds.labelRadius, 100, -100, -50, null, ScaleStartPercent.INSTANCE, ScaleStartStep.INSTANCE, 32, null), new SliderItem(it, StringIds.labelIntensity, 100, 0, 0, null, ScaleEndPercent.INSTANCE, ScaleEndStep.INSTANCE, 32, null)});
    }

    @Override
    public Object invoke(Object container) {
        return buildSpecs((ViewGroup) container);
    }
}
