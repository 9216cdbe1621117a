/*
 * Enumerates the image adjustments, each pairing an EffectStringIds id kept as drawableRes with
 * the class name of an Android media effect, the parameter names that effect takes, and a default,
 * minimum, maximum and offset value. toString turns the constant name into display text.
 */
package app.editor.effects;

import resources.EffectStringIds;

import kotlin.text.StringsKt;

public enum AdjustType {
   /**
    * Arguments follow the constructor order: id, effect class, parameter names, default, minimum,
    * maximum, offset. So CONTRAST defaults to 100 within -100..100 with offset 0.
    */
   AUTO(EffectStringIds.AUTO_LABEL, "android.media.effect.effects.AutoFixEffect", new String[]{"scale"}, 0.0F, -100.0F, 100.0F, 0.0F),
   CONTRAST(EffectStringIds.CONTRAST_LABEL, "android.media.effect.effects.ContrastEffect", new String[]{"contrast"}, 100.0F, -100.0F, 100.0F, 0.0F),
   BRIGHTNESS(EffectStringIds.BRIGHTNESS_LABEL, "android.media.effect.effects.BrightnessEffect", new String[]{"brightness"}, 100.0F, -100.0F, 100.0F, 0.0F),
   SATURATION(EffectStringIds.SATURATION_LABEL, "android.media.effect.effects.SaturateEffect", new String[]{"scale"}, 0.0F, -100.0F, 100.0F, 0.0F),
   TEMPERATURE(EffectStringIds.TEMPERATURE_LABEL, "android.media.effect.effects.ColorTemperatureEffect", new String[]{"scale"}, 50.0F, -100.0F, 100.0F, 0.0F),
   /**
    * SHARPEN and VIGNETTE are the only adjustments whose range starts at 0 rather than -100.
    */
   SHARPEN(EffectStringIds.SHARPEN_LABEL, "android.media.effect.effects.SharpenEffect", new String[]{"scale"}, 0.0F, 0.0F, 100.0F, 0.0F),
   VIGNETTE(EffectStringIds.VIGNETTE_LABEL, "android.media.effect.effects.VignetteEffect", new String[]{"scale"}, 0.0F, 0.0F, 100.0F, 0.0F);

   private final int drawableRes;
   private final String effectName;
   private final float maxValue;
   private final float minValue;
   /**
    * Parameter names for the effect; AUTO, SATURATION, TEMPERATURE, SHARPEN and VIGNETTE all use
    * the single name scale.
    */
   private final String[] params;
   private final float offset;
   private final float defaultValue;

   private AdjustType(int drawableRes, String effectName, String[] params, float defaultValue, float minValue, float maxValue, float offset) {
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
      // Returns the constant's own array, so writing into it changes the parameters for every
      // caller.
      return this.params;
   }

   @Override
   public String toString() {
      // The false argument makes the match case-sensitive. No adjustment name has an underscore,
      // so each prints exactly as declared, e.g. CONTRAST.
      return StringsKt.replace(this.name(), "_", " ", false);
   }
}
