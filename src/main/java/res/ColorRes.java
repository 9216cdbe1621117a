/*
 * Colour ids for the free, basic, premium and purchased pack tiers, copied from R.color; resolve
 * one with a Context before drawing with it.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Colour resource ids this package reads, as defined in the app R class. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int pack_basic = R.color.pack_basic;
    public static final int pack_free = R.color.pack_free;
    public static final int pack_premium = R.color.pack_premium;
    public static final int pack_purchased = R.color.pack_purchased;
}
