/*
 * Lists the effects a model can be gated on. Each entry has an icon resource, a display title and
 * two tests of the same rule: a plain predicate, and a suspending one that also receives the
 * IconRepository. A caller can go over values() to collect every entry a model triggers. Each
 * suspend matcher object is created once, when the enum class is initialised, and shared by every
 * later call.
 */
package app.icon2

import com.android.launcher3.R
import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * The pro effects of the icon studio. A model matching any rule needs premium (or a reward ad);
 * IconModel.adaptToShape removes exactly these effects.
 */
enum class RuleRegistry(
    val iconRes: Int,
    val title: String,
    val condition: (IconModel) -> Boolean,
    private val suspendMatcher: suspend (IconModel, IconRepository) -> Boolean
) {
    /**
     * Every entry uses the same drawable, so the icon never tells entries apart; only title and
     * the tests differ.
     */
    ROTATION(R.drawable.icons_pro_effect, "3D rotation", HasAnyDimension::invoke, HasAnyDimensionSuspend()::invoke),
    INNER_SHADOW(R.drawable.icons_pro_effect, "Inner shadow", HasBothInsetValues::invoke, HasBothInsetValuesSuspend()::invoke),
    SHADOW(R.drawable.icons_pro_effect, "Shadow", HasBothOffsetValues::invoke, HasBothOffsetValuesSuspend()::invoke),
    AMBIENT_LIGHT(R.drawable.icons_pro_effect, "Ambient light", HasNonZeroDepth::invoke, HasNonZeroDepthSuspend()::invoke),
    OUTLINE(R.drawable.icons_pro_effect, "Outline", HasNonZeroEffect::invoke, HasNonZeroEffectSuspend()::invoke),
    LONG_SHADOW(R.drawable.icons_pro_effect, "Long shadow", HasNonZeroSecondary::invoke, HasNonZeroSecondarySuspend()::invoke),
    TEXTURE(R.drawable.icons_pro_effect, "Texture overlay", HasPositiveLayerValue::invoke, HasPositiveLayerValueSuspend()::invoke),
    ROUND_SQUARE(R.drawable.icons_pro_effect, "Rounded square shape", IsRoundSquare::invoke, IsRoundSquareSuspend()::invoke),
    SAMSUNG(R.drawable.icons_pro_effect, "Samsung shape", IsSamsung::invoke, IsSamsungSuspend()::invoke);

    /**
     * Exposes the private suspending test; it can only be invoked from a coroutine or another
     * suspend function.
     */
    fun matcher(): suspend (IconModel, IconRepository) -> Boolean = suspendMatcher
}
