/*
 * Describes one editable effect setting: its name, resource id, current integer value, group type,
 * media effect class name, parameter names, offset, range and a change callback. setValue stores
 * the new value and then passes it to the callback, so each change is reported. value is the only
 * mutable field. equals and hashCode cover every field, including the callback and the current
 * value.
 */
package app.editor.effects;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class EditProperty {
   private final int drawableRes;
   private final String effectName;
   private final float maxValue;
   private final float minValue;
   private final String name;
   /**
    * Receives the boxed new value on each setValue; its own equality also takes part in equals.
    */
   private final Function1 onValueChange;
   private final String[] params;
   private final float offset;
   private final PropertyType type;
   /**
    * equals and hashCode both read this, so their results change after each setValue.
    */
   private int value;

   /**
    * Only the reference arguments are null-checked; the numbers are primitives and the range is
    * stored without checking that minValue is below maxValue.
    */
   public EditProperty(String name, int drawableRes, int value, PropertyType type, String effectName, String[] params, float offset, float minValue, float maxValue, Function1 onValueChange) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(effectName, "effectName");
      Intrinsics.checkNotNullParameter(params, "params");
      Intrinsics.checkNotNullParameter(onValueChange, "onValueChange");
      this.name = name;
      this.drawableRes = drawableRes;
      this.value = value;
      this.type = type;
      this.effectName = effectName;
      this.params = params;
      this.offset = offset;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.onValueChange = onValueChange;
   }

   public final void setValue(int value) {
      // The field is written before the callback runs, so a callback reading getValue sees the new
      // value; setting the same value twice still fires the callback twice.
      this.value = value;
      this.onValueChange.invoke(this.value);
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

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EditProperty)) {
         return false;
      } else {
         EditProperty otherProperty = (EditProperty)other;
         if (!Intrinsics.areEqual(this.name, otherProperty.name)) {
            return false;
         } else if (this.drawableRes != otherProperty.drawableRes) {
            return false;
         } else if (this.value != otherProperty.value) {
            return false;
         } else if (this.type != otherProperty.type) {
            return false;
         } else if (!Intrinsics.areEqual(this.effectName, otherProperty.effectName)) {
            // Intrinsics.areEqual falls back to the arrays' own equals, which is identity, so two
            // distinct arrays with equal contents compare unequal here.
            return false;
         } else if (!Intrinsics.areEqual(this.params, otherProperty.params)) {
            return false;
         } else if (Float.compare(this.offset, otherProperty.offset) != 0) {
            return false;
         } else if (Float.compare(this.minValue, otherProperty.minValue) != 0) {
            return false;
         } else if (Float.compare(this.maxValue, otherProperty.maxValue) != 0) {
            return false;
         } else if (!Intrinsics.areEqual(this.onValueChange, otherProperty.onValueChange)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public final String getName() {
      return this.name;
   }

   public final float getOffset() {
      return this.offset;
   }

   public final String[] getParams() {
      return this.params;
   }

   @Override
   public int hashCode() {
      int nameHash = this.name.hashCode();
      int drawableHash = Integer.hashCode(this.drawableRes);
      int valueHash = Integer.hashCode(this.value);
      // Arrays.hashCode hashes params by content, and each Float.hashCode agrees with the
      // Float.compare checks in equals.
      return ((((((((nameHash * 31 + drawableHash) * 31 + valueHash) * 31 + this.type.hashCode()) * 31 + this.effectName.hashCode()) * 31 + Arrays.hashCode(this.params)) * 31 + Float.hashCode(this.offset)) * 31 + Float.hashCode(this.minValue)) * 31 + Float.hashCode(this.maxValue)) * 31 + this.onValueChange.hashCode();
   }

   public final int getValue() {
      return this.value;
   }

   @Override
   public String toString() {
      String name = this.name;
      int drawableRes = this.drawableRes;
      int value = this.value;
      PropertyType type = this.type;
      String effectName = this.effectName;
      // Arrays.toString prints the elements, e.g. [first_color, second_color], instead of the
      // array's identity.
      String params = Arrays.toString(this.params);
      float offset = this.offset;
      float minValue = this.minValue;
      float maxValue = this.maxValue;
      Function1 onValueChange = this.onValueChange;
      StringBuilder builder = new StringBuilder();
      builder.append("Property(name=");
      builder.append(name);
      builder.append(", drawableRes=");
      builder.append(drawableRes);
      builder.append(", value=");
      builder.append(value);
      builder.append(", type=");
      builder.append(type);
      builder.append(", effectName=");
      builder.append(effectName);
      builder.append(", params=");
      builder.append(params);
      builder.append(", offset=");
      builder.append(offset);
      builder.append(", minValue=");
      builder.append(minValue);
      builder.append(", maxValue=");
      builder.append(maxValue);
      builder.append(", onValueChange=");
      builder.append(onValueChange);
      builder.append(")");
      return builder.toString();
   }
}
