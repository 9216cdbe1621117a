/*
 * Holds one launcher entry for the app list: the activity info, its icon drawable and an optional
 * display name that can be replaced after construction. Equality and hashing cover all three
 * fields, so two items with the same info and icon but different names are not equal.
 */
package app.applist;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppIconItem {
   private final LauncherActivityInfo appInfo;
   private final Drawable icon;
   /**
    * Nullable and mutable; changing it through setAlterName also changes equals and hashCode, so
    * an item already inside a hash-based collection would then sit in the wrong bucket.
    */
   private String alterName;

   public AppIconItem(LauncherActivityInfo appInfo, Drawable drawable, String alterName) {
      super();
      Intrinsics.checkNotNullParameter(appInfo, "appInfo");
      Intrinsics.checkNotNullParameter(drawable, "drawable");
      this.appInfo = appInfo;
      this.icon = drawable;
      this.alterName = alterName;
   }

   public final String getAlterName() {
      return this.alterName;
   }

   public final LauncherActivityInfo getAppInfo() {
      return this.appInfo;
   }

   public final Drawable getIcon() {
      return this.icon;
   }

   public final void setAlterName(String alterName) {
      this.alterName = alterName;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AppIconItem)) {
         return false;
      } else {
         AppIconItem item = (AppIconItem)other;
         if (!Intrinsics.areEqual(this.appInfo, item.appInfo)) {
            return false;
         } else if (!Intrinsics.areEqual(this.icon, item.icon)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.alterName, item.alterName);
         }
      }
   }

   @Override
   public int hashCode() {
      int result = this.appInfo.hashCode();
      // Combines the fields as ((h(appInfo) * 31 + h(icon)) * 31) + h(alterName), with a null name
      // counting as 0. For example, hashes 2, 3 and 5 give (2*31+3)*31+5 = 2020.
      result = (result * 31 + this.icon.hashCode()) * 31;
      String name = this.alterName;
      int nameHash;
      if (name == null) {
         nameHash = 0;
      } else {
         nameHash = name.hashCode();
      }

      return result + nameHash;
   }

   @Override
   public String toString() {
      LauncherActivityInfo info = this.appInfo;
      Drawable drawable = this.icon;
      String name = this.alterName;
      return "AppIconItem(appInfo=" + info + ", drawable=" + drawable + ", alterName=" + name + ")";
   }
}
