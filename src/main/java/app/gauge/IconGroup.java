/*
 * Each constant bundles a title and a picture resource, a pro flag, a Function1 rule and a
 * Function1 builder. getEnabledRule answers whether a given shape style allows editing.
 * settingsProvider turns a container into the SettingItem rows to show. IconCategory decides which
 * tab shows each group. The rules and builders are singleton objects stored untyped and cast only
 * when read.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.List;
import java.util.function.Predicate;

import app.icon.render.IconShape;
import com.android.launcher3.R;

import kotlin.jvm.functions.Function1;

/**
 * One cell of the icon pack editor grid: its title and picture, whether it is a pro effect, for
 * which shape styles it can be edited, and the property rows it opens (settingsProvider builds them
 * into the given container).
 */
public enum IconGroup {
    /**
     * The fourth argument is the enabled rule and the fifth is the row builder. OUTLINE and
     * TEXTURE share one rule object, and GLOSSY is the only effect group not marked pro.
     */
    SHAPE(R.string.gauge_group_shape, R.drawable.gauge_group_shape, false, DefaultVisibilityFilter.INSTANCE, IconShapeSliderFactory.INSTANCE),
    FILL(R.string.gauge_group_fill, R.drawable.gauge_group_fill, false, DefaultEnabledFilter.INSTANCE, IconColorSliderFactory.INSTANCE),
    SIZE(R.string.gauge_group_size, R.drawable.gauge_group_size, false, DefaultActiveFilter.INSTANCE, IconGlowSliderFactory.INSTANCE),
    STYLE(R.string.gauge_group_style, R.drawable.gauge_group_style, false, AlwaysTrueFilter.INSTANCE, ShapeControls.instance),
    COLOR(R.string.gauge_group_color, R.drawable.gauge_group_color, false, IsSimpleOrTextureFilter.INSTANCE, ColorControls.instance),
    POSITION(R.string.gauge_group_position, R.drawable.gauge_group_position, false, AlwaysTrueFilterA.INSTANCE, EffectControls.instance),
    SHADOW(R.string.gauge_group_shadow, R.drawable.gauge_group_shadow, true, AlwaysTrueFilterB.INSTANCE, ShadowSliderGroup.INSTANCE),
    INNER_SHADOW(R.string.gauge_group_inner_shadow, R.drawable.gauge_group_inner_shadow, true, AlwaysTrueFilterC.INSTANCE, InnerShadowSliderGroup.INSTANCE),
    LONG_SHADOW(R.string.gauge_group_long_shadow, R.drawable.gauge_group_long_shadow, true, AlwaysTrueFilter2.INSTANCE, IconSliderFactory.INSTANCE),
    OUTLINE(R.string.gauge_group_outline, R.drawable.gauge_group_outline, true, AlwaysVisibleFilterOne.INSTANCE, StrokeSliderGroup.INSTANCE),
    GLOSSY(R.string.gauge_group_glossy, R.drawable.gauge_group_glossy, false, AlwaysVisibleFilterTwo.INSTANCE, ScaleSpecsOne.INSTANCE),
    AMBIENT_LIGHT(R.string.gauge_group_ambient_light, R.drawable.gauge_group_ambient_light, true, AlwaysVisibleFilterThree.INSTANCE, SpecListThree.INSTANCE),
    ROTATION(R.string.gauge_group_rotation, R.drawable.gauge_group_rotation, true, AlwaysVisibleFilterFour.INSTANCE, SpecListTwo.INSTANCE),
    TEXTURE(R.string.gauge_group_texture, R.drawable.gauge_group_texture, true, AlwaysVisibleFilterOne.INSTANCE, SpecListFour.INSTANCE);

    private final int titleRes;
    private final int iconRes;
    private final boolean isPro;
    /**
     * Stored raw; getEnabledRule adapts it to a typed Predicate each time it is called.
     */
    private final Function1 enabledRule;
    private final Function1 settingsProvider;

    IconGroup(int titleRes, int iconRes, boolean isPro, Function1 enabledRule, Function1 settingsProvider) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.isPro = isPro;
        this.enabledRule = enabledRule;
        this.settingsProvider = settingsProvider;
    }

    public final int titleRes() {
        return titleRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final boolean isPro() {
        return isPro;
    }

    /** Whether the group can be edited for the pack's shape style (null while nothing is loaded). */
    public final Predicate<IconShape.ShapeStyle> getEnabledRule() {
        // Each call returns a new lambda. The rule's result is cast to Boolean and unboxed, so a
        // rule that returned anything other than a non-null Boolean would throw here.
        return style -> (Boolean) enabledRule.invoke(style);
    }

    /**
     * The raw field is returned as Function1<ViewGroup, List<SettingItem>> through an unchecked
     * conversion. A builder with another shape therefore fails only when its result is used.
     */
    @SuppressWarnings("unchecked")
    public final Function1<ViewGroup, List<SettingItem>> settingsProvider() {
        return settingsProvider;
    }
}
