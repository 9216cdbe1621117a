/*
 * Plain immutable holder; IconListSection reads its drawable for each picture. The mask
 * constructor drops isPro when bit 2 is set, so mask 2 gives false even when isPro is true.
 */
package app.gauge;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** One picture choice of an IconListSection: a drawable and whether it needs premium. */
public final class LauncherIcons {
    private final int drawableRes;
    private final boolean isPro;

    public LauncherIcons(int drawableRes, boolean isPro) {
        this.drawableRes = drawableRes;
        this.isPro = isPro;
    }

    /** Bit 2 of mask: not pro. */
    public LauncherIcons(int drawableRes, boolean isPro, int mask, DefaultConstructorMarker marker) {
        this(drawableRes, (mask & 2) == 0 && isPro);
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public boolean isPro() {
        return isPro;
    }
}
