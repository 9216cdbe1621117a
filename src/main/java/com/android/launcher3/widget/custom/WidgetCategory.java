/*
 * Groups custom widget type ids into picker categories and supplies each category's tint colour,
 * title and icon. fromTypeId and getTypeIds map in opposite directions over the same ranges: 1–3
 * clock, 4–6 calendar, 7–9 weather, 10–12 photo, 13 battery and 14–15 suggestion. buildWidgetItem
 * turns a category into a PackageWidgetGroup header, choosing themed or plain drawables depending
 * on whether the launcher has a selected icon model.
 */
package com.android.launcher3.widget.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherPrefs;

import app.icon2.IconModel;

import widget.picker.PackageWidgetGroup;

public enum WidgetCategory {
   CLOCK,
   CALENDAR,
   WEATHER,
   PHOTO,
   BATTERY,
   NONE,
   SUGGESTION;

   /**
    * Any id outside 1–15, including 0 and negative ids, falls to NONE; for example, 8 yields
    * WEATHER.
    */
   public static WidgetCategory fromTypeId(int typeId) {
      WidgetCategory category;
      switch(typeId) {
      case 1:
      case 2:
      case 3:
         category = CLOCK;
         break;
      case 4:
      case 5:
      case 6:
         category = CALENDAR;
         break;
      case 7:
      case 8:
      case 9:
         category = WEATHER;
         break;
      case 10:
      case 11:
      case 12:
         category = PHOTO;
         break;
      case 13:
         category = BATTERY;
         break;
      case 14:
      case 15:
         category = SUGGESTION;
         break;
      default:
         category = NONE;
      }

      return category;
   }

   public int getTintColor(Context context) {
      int colorRes;
      // Only clock, calendar and battery have their own colour resource; weather, photo,
      // suggestion and none share the default.
      switch(this) {
      case CLOCK:
         colorRes = 2131100463;
         break;
      case CALENDAR:
         colorRes = 2131100497;
         break;
      case BATTERY:
         colorRes = 2131099926;
         break;
      default:
         colorRes = 2131099730;
      }

      return ContextCompat.getColor(context, colorRes);
   }

   public PackageWidgetGroup buildWidgetItem(Context context, float scale) {
      // The group is keyed by an empty string and is given only a title and an icon.
      PackageWidgetGroup item = new PackageWidgetGroup("");
      // A non-null selected icon model switches every case to its alternate drawable resource and
      // to a named, model-styled icon.
      IconModel iconModel = LauncherAppState.getInstance(context).getSelectedIconModel();
      String title;
      Drawable drawable;
      // Themed icon resources are used when an icon model is set.
      switch(this) {
      case CLOCK:
         drawable = ContextCompat.getDrawable(context, iconModel == null ? 2131231203 : 2131755041);
         title = context.getString(2131951860);
         break;
      case CALENDAR:
         drawable = ContextCompat.getDrawable(context, iconModel == null ? 2131231173 : 2131755016);
         title = context.getString(2131951827);
         break;
      case WEATHER:
         title = context.getString(2131952964);
         drawable = ContextCompat.getDrawable(context, iconModel == null ? 2131232160 : 2131755111);
         break;
      case PHOTO:
         title = context.getString(2131952592);
         drawable = ContextCompat.getDrawable(context, iconModel == null ? 2131231909 : 2131755085);
         break;
      case BATTERY:
         title = context.getString(2131951800);
         drawable = ContextCompat.getDrawable(context, iconModel == null ? 2131231021 : 2131755008);
         break;
      case SUGGESTION:
         title = context.getString(2131952782);
         drawable = ContextCompat.getDrawable(context, iconModel == null ? 2131232054 : 2131755100);
         break;
      default:
         // NONE leaves the title null and skips the icon, so the returned item has neither.
         title = null;
         drawable = null;
      }

      item.title = title;
      if (drawable != null) {
         // With an icon model, the icon is built from the drawable, title and model plus the
         // group's flattened component name, or an empty string when it has none; without a model,
         // a plain icon is created from the drawable.
         item.icon = iconModel != null
                 ? LauncherPrefs.createNamedIcon(context, drawable, title, iconModel
                 , item.getComponentName() != null ? item.getComponentName()
                 .flattenToString() : "") : LauncherPrefs.createIcon(context, drawable);
      }

      return item;
   }

   public int[] getTypeIds() {
      int[] typeIds;
      switch(this) {
      case CLOCK:
         typeIds = new int[]{1, 2, 3};
         break;
      case CALENDAR:
         typeIds = new int[]{4, 5, 6};
         break;
      case WEATHER:
         typeIds = new int[]{7, 8, 9};
         break;
      case PHOTO:
         typeIds = new int[]{10, 11, 12};
         break;
      case BATTERY:
         typeIds = new int[]{13};
         break;
      case SUGGESTION:
         // Suggestion lists 15 before 14. Each array round-trips through fromTypeId to the same
         // category, and NONE gets an empty array.
         typeIds = new int[]{15, 14};
         break;
      default:
         typeIds = new int[0];
      }

      return typeIds;
   }
}
