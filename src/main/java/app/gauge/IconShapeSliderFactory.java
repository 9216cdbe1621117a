/*
 * Builds three setting items for the icon background: a shape choice, a radius slider and a
 * rotation slider. Each item pairs a reader that returns an int from an IconModel with a writer
 * that returns an updated copy.
 */
package app.gauge;

import android.view.ViewGroup;

import app.resources.ids.StringIds;
import app.icon2.IconModel.ShapeType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IconShapeSliderFactory extends Lambda implements Function1 {
   public static final IconShapeSliderFactory INSTANCE    = new IconShapeSliderFactory();

   IconShapeSliderFactory() {
      super(1);
   }

   public final List createSliders(ViewGroup it) {
      Intrinsics.checkNotNullParameter(it, "it");
      int label = StringIds.shape;
      Iterable shapes = (Iterable)ShapeType.getEntries();
      // Options follow ShapeType entry order, so list position i matches the ordinal that
      // IconShapeReader returns and the index that IconShapeWriter accepts; the list is sized to
      // the entry count up front.
      Collection options = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(shapes, 10)));
      Iterator iterator = shapes.iterator();

      while(iterator.hasNext()) {
         Object shape = iterator.next();
         options.add((Object)ShapeKindItems.toSelectionItem((ShapeType)shape));
      }

      IconShapeReader reader = IconShapeReader.INSTANCE;
      IconShapeWriter writer = IconShapeWriter.INSTANCE;
      // Only the radius slider gets IconNotOvalCheck, which is FALSE for OVAL; the rotation slider
      // reads and writes the background's rotate value unscaled, passing 360, 0 and 0.
      return CollectionsKt.listOf(new SettingItem[]{new OptionListSection(it, label, (List)options, null, reader, writer, 8, null), new SliderItem(it, StringIds.radius, 100, 0, 100, IconNotOvalCheck.INSTANCE, IconOpacityReader.INSTANCE, IconOpacityWriter.INSTANCE), new SliderItem(it, StringIds.rotation, 360, 0, 0, null, IconTintReader.INSTANCE, IconTintWriter.INSTANCE, 48, null)});
   }

   @Override
   public Object invoke(Object container) {
      return this.createSliders((ViewGroup)container);
   }
}
