/*
 * Holds the editor's state as two EditProperty lists, one for adjustments and one for filters,
 * plus the filter currently selected, which may be null. The lists are fixed at construction,
 * while the selection can be reassigned through setSelectingFilter. The masked constructor and
 * copy$default fill omitted arguments, the first with empty lists and null, the second with the
 * current values. equals, hashCode and toString cover all three fields.
 */
package app.editor.effects;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EditProperties {
   private final List<EditProperty> adjustProperties;
   private final List<EditProperty> filterProperties;
   /**
    * The only mutable field; equals and hashCode read it, so their results change after
    * setSelectingFilter.
    */
   private EditProperty selectingFilter;

   public EditProperties(List<EditProperty> adjustProperties, List<EditProperty> filterProperties, EditProperty selectingFilter) {
      Intrinsics.checkNotNullParameter(adjustProperties, "adjustProperties");
      Intrinsics.checkNotNullParameter(filterProperties, "filterProperties");
      this.adjustProperties = adjustProperties;
      this.filterProperties = filterProperties;
      this.selectingFilter = selectingFilter;
   }

   // Default-argument constructor: each set bit of defaultsMask replaces that argument with its default.
   public EditProperties(List<EditProperty> adjustProperties, List<EditProperty> filterProperties, EditProperty selectingFilter, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 1 gives an empty adjust list, bit 2 an empty filter list, bit 4 no selection; mask 3
      // with filter f yields two empty lists selecting f.
      this((defaultsMask & 1) != 0 ? CollectionsKt.emptyList() : adjustProperties, (defaultsMask & 2) != 0 ? CollectionsKt.emptyList() : filterProperties, (defaultsMask & 4) != 0 ? null : selectingFilter);
   }

   public final EditProperties copy(List<EditProperty> adjustProperties, List<EditProperty> filterProperties, EditProperty selectingFilter) {
      Intrinsics.checkNotNullParameter(adjustProperties, "adjustProperties");
      Intrinsics.checkNotNullParameter(filterProperties, "filterProperties");
      // The lists are stored as passed, not copied, so the copy shares them with the caller and
      // with the original.
      return new EditProperties(adjustProperties, filterProperties, selectingFilter);
   }

   // Copy with defaults: each set bit of defaultsMask keeps the current value of that property.
   public static EditProperties copy$default(EditProperties properties, List adjustProperties, List filterProperties, EditProperty selectingFilter, int defaultsMask, Object marker) {
      // Mask 6, for example, keeps filterProperties and selectingFilter and takes only the given
      // adjustProperties.
      if ((defaultsMask & 1) != 0) {
         adjustProperties = properties.adjustProperties;
      }

      if ((defaultsMask & 2) != 0) {
         filterProperties = properties.filterProperties;
      }

      if ((defaultsMask & 4) != 0) {
         selectingFilter = properties.selectingFilter;
      }

      return properties.copy(adjustProperties, filterProperties, selectingFilter);
   }

   public final List<EditProperty> getAdjustProperties() {
      return this.adjustProperties;
   }

   public final List<EditProperty> getFilterProperties() {
      return this.filterProperties;
   }

   public final EditProperty getSelectingFilter() {
      return this.selectingFilter;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EditProperties)) {
         return false;
      } else {
         EditProperties otherProperties = (EditProperties)other;
         // Intrinsics.areEqual handles null on either side, which the nullable selectingFilter
         // needs; the lists compare element by element.
         if (!Intrinsics.areEqual(this.adjustProperties, otherProperties.adjustProperties)) {
            return false;
         } else if (!Intrinsics.areEqual(this.filterProperties, otherProperties.filterProperties)) {
            return false;
         } else if (!Intrinsics.areEqual(this.selectingFilter, otherProperties.selectingFilter)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public final void setSelectingFilter(EditProperty selectingFilter) {
      this.selectingFilter = selectingFilter;
   }

   @Override
   public int hashCode() {
      int adjustHash = this.adjustProperties.hashCode();
      int filterHash = this.filterProperties.hashCode();
      EditProperty filter = this.selectingFilter;
      int filterSelectionHash;
      // A missing selection hashes as 0, matching equals, which treats two null selections as
      // equal.
      if (filter == null) {
         filterSelectionHash = 0;
      } else {
         filterSelectionHash = filter.hashCode();
      }

      // Folds the three hashes with multiplier 31: hashes 1, 2 and 0 give (1*31+2)*31+0 = 1023.
      return (adjustHash * 31 + filterHash) * 31 + filterSelectionHash;
   }

   @Override
   public String toString() {
      // Prints under the label Properties, not the class name.
      return "Properties(adjustProperties=" + this.adjustProperties + ", filterProperties=" + this.filterProperties + ", selectingFilter=" + this.selectingFilter + ")";
   }
}
