/*
 * Builds the overlay settings for a container: a texture icon list, a color picker, and sliders
 * for scale, rotation and opacity. Each item gets a getter that reads the current icon model and a
 * setter that returns an updated copy. The texture entries are filtered first and then turned into
 * one icon entry for each remaining texture, in entry order.
 */
package app.gauge;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.icon2.IconModel;

import app.resources.ids.StringIds;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ads.AppConfig;

import kotlin.collections.CollectionsKt;

final class SpecListFour extends Lambda implements Function1 {
    public static final SpecListFour INSTANCE = new SpecListFour();

    SpecListFour() {
        super(1);
    }

    public final List buildSpecs(ViewGroup it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Iterable entries = IconModel.Texture.getEntries();
        ArrayList textures = new ArrayList();
        for (Object entry : entries) {
            // T16 is only offered while the config flag is set
            if ((IconModel.Texture) entry != IconModel.Texture.T16 || AppConfig.getInstance().isAlwaysEnabled()) {
                textures.add(entry);
            }
        }
        // The capacity is taken from the filtered list, so it matches the number of icons added
        // below.
        ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(textures, 10));
        for (Object entry : textures) {
            IconModel.Texture texture = (IconModel.Texture) entry;
            // Each icon entry takes only the texture's resource id, so the order of items follows
            // the order of the filtered textures.
            items.add(new LauncherIcons(texture.getResourceId(), false, 2, null));
        }
        // FourStyleOrdinal and FourStyleSet work with positions in the full Texture.getEntries()
        // list, not in the filtered list built above. The rotation slider pairs FourEndGet with
        // FourOffsetSet.
        return CollectionsKt.listOf(new SettingItem[]{new IconListSection(it, StringIds.labelTexture, items, null, FourStyleOrdinal.INSTANCE, FourStyleSet.INSTANCE, 8, null), new ColorPickerItem(it, StringIds.labelColor, null, FourAltGet.INSTANCE, FourAltSet.INSTANCE, 4, null), new SliderItem(it, StringIds.labelScale, 200, 0, 0, null, FourSweepGet.INSTANCE, FourSweepSet.INSTANCE, 32, null), new SliderItem(it, StringIds.labelRotation, 180, -180, 0, null, FourEndGet.INSTANCE, FourOffsetSet.INSTANCE, 32, null), new SliderItem(it, StringIds.labelOpacity, 100, 0, 0, null, FourOffsetPercentGet.INSTANCE, FourOffsetPercentSet.INSTANCE, 32, null)});
    }

    @Override
    public Object invoke(Object container) {
        return buildSpecs((ViewGroup) container);
    }
}
