/*
 * Enumerates the filters with the same fields as AdjustType: an EffectStringIds id kept as
 * drawableRes, a media effect class name, parameter names, and default, minimum, maximum and
 * offset values. ORIGINAL has an empty effect name and no parameters. toString shows the constant
 * name with spaces in place of underscores.
 */
package app.editor.effects;

import resources.EffectStringIds;

import kotlin.text.StringsKt;

public enum FilterType {
   /**
    * Every filter with no parameters has default, minimum, maximum and offset all at 0.
    */
   ORIGINAL(EffectStringIds.ORIGINAL_LABEL, "", new String[0], 0.0F, 0.0F, 0.0F, 0.0F),
   DOCUMENTARY(EffectStringIds.DOCUMENTARY_LABEL, "android.media.effect.effects.DocumentaryEffect", new String[0], 0.0F, 0.0F, 0.0F, 0.0F),
   /**
    * DUE_TONE, TINT and BLACK_WHITE take parameters yet keep all four numbers at 0.
    */
   DUE_TONE(EffectStringIds.DUE_TONE_LABEL, "android.media.effect.effects.DuotoneEffect", new String[]{"first_color", "second_color"}, 0.0F, 0.0F, 0.0F, 0.0F),
   /**
    * Only FILL_LIGHT, FISH_EYE and GRAIN carry a -100..100 range, with offsets 80, 50 and 100;
    * FISH_EYE's 0.5 is the one nonzero default.
    */
   FILL_LIGHT(EffectStringIds.FILL_LIGHT_LABEL, "android.media.effect.effects.FillLightEffect", new String[]{"strength"}, 0.0F, -100.0F, 100.0F, 80.0F),
   FISH_EYE(EffectStringIds.FISH_EYE_LABEL, "android.media.effect.effects.FisheyeEffect", new String[]{"scale"}, 0.5F, -100.0F, 100.0F, 50.0F),
   GRAIN(EffectStringIds.GRAIN_LABEL, "android.media.effect.effects.GrainEffect", new String[]{"strength"}, 0.0F, -100.0F, 100.0F, 100.0F),
   GRAY_SCALE(EffectStringIds.GRAY_SCALE_LABEL, "android.media.effect.effects.GrayscaleEffect", new String[0], 0.0F, 0.0F, 0.0F, 0.0F),
   LOMISH(EffectStringIds.LOMISH_LABEL, "android.media.effect.effects.LomoishEffect", new String[0], 0.0F, 0.0F, 0.0F, 0.0F),
   NEGATIVE(EffectStringIds.NEGATIVE_LABEL, "android.media.effect.effects.NegativeEffect", new String[0], 0.0F, 0.0F, 0.0F, 0.0F),
   POSTERIZE(EffectStringIds.POSTERIZE_LABEL, "android.media.effect.effects.PosterizeEffect", new String[0], 0.0F, 0.0F, 0.0F, 0.0F),
   SEPIA(EffectStringIds.SEPIA_LABEL, "android.media.effect.effects.SepiaEffect", new String[0], 0.0F, 0.0F, 0.0F, 0.0F),
   TINT(EffectStringIds.TINT_LABEL, "android.media.effect.effects.TintEffect", new String[]{"tint"}, 0.0F, 0.0F, 0.0F, 0.0F),
   CROSS_PROCESS(EffectStringIds.CROSS_PROCESS_LABEL, "android.media.effect.effects.CrossProcessEffect", new String[0], 0.0F, 0.0F, 0.0F, 0.0F),
   BLACK_WHITE(EffectStringIds.BLACK_WHITE_LABEL, "android.media.effect.effects.BlackWhiteEffect", new String[]{"black", "white"}, 0.0F, 0.0F, 0.0F, 0.0F);

   private final int drawableRes;
   private final String effectName;
   private final float maxValue;
   private final float minValue;
   /**
    * Returned as the same array by getParams, so changes to it are seen by every caller.
    */
   private final String[] params;
   private final float offset;
   private final float defaultValue;

   private FilterType(int drawableRes, String effectName, String[] params, float defaultValue, float minValue, float maxValue, float offset) {
      this.drawableRes = drawableRes;
      this.effectName = effectName;
      this.params = params;
      this.defaultValue = defaultValue;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.offset = offset;
   }

   public final float getOffset() {
      return this.offset;
   }

   public final int getDrawableRes() {
      return this.drawableRes;
   }

   public final String getEffectName() {
      return this.effectName;
   }

   public final float getMaxValue() {
      return this.maxValue;
   }

   public final float getMinValue() {
      return this.minValue;
   }

   public final float getDefaultValue() {
      return this.defaultValue;
   }

   public final String[] getParams() {
      return this.params;
   }

   @Override
   public String toString() {
      // Case-sensitive replacement, so DUE_TONE prints as DUE TONE and CROSS_PROCESS as CROSS
      // PROCESS.
      return StringsKt.replace(this.name(), "_", " ", false);
   }
}
