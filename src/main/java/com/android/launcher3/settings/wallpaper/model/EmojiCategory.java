/*
 * Lists eight emoji groups and maps each one to three resources: an icon resource id, a string
 * array and a display name. Each lookup is a switch over all constants, so a constant without a
 * branch in every method would make that method throw NoWhenBranchMatchedException. The list and
 * name lookups need a Context to read resources, while the icon lookup returns a bare id.
 */
package com.android.launcher3.settings.wallpaper.model;

import kotlin.NoWhenBranchMatchedException;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Declaration order fixes ordinal() and the order in which values() returns the categories.
 */
public enum EmojiCategory {
   FACE,
   ANIMAL,
   FOOD,
   ACTIVITY,
   TRAVEL,
   OBJECT,
   SYMBOL,
   FLAGS;

   /**
    * Returns a bare resource id without touching any Context, so it does no resource loading
    * itself.
    */
   public final int getIcon() {
      int icon;
      switch(this) {
      case FACE:
         icon = 2131232003;
         break;
      case ANIMAL:
         icon = 2131231005;
         break;
      case FOOD:
         icon = 2131231422;
         break;
      case ACTIVITY:
         icon = 2131230948;
         break;
      case TRAVEL:
         icon = 2131232093;
         break;
      case OBJECT:
         icon = 2131231887;
         break;
      case SYMBOL:
         icon = 2131232055;
         break;
      case FLAGS:
         icon = 2131232118;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return icon;
   }

   /**
    * Reads the array from the Context's resources on each call, and the not-null checks throw if
    * getStringArray gives null, with a message naming the array.
    */
   public final String[] getList(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      String[] list;
      switch(this) {
      case FACE:
         list = context.getResources().getStringArray(2130903049);
         Intrinsics.checkNotNullExpressionValue(list, "context.resources.getStr…rray.faces_sticker_array)");
         break;
      case ANIMAL:
         list = context.getResources().getStringArray(2130903042);
         Intrinsics.checkNotNullExpressionValue(list, "context.resources.getStr…nimal_nature_emoji_array)");
         break;
      case FOOD:
         list = context.getResources().getStringArray(2130903050);
         Intrinsics.checkNotNullExpressionValue(list, "context.resources.getStr…y.food_drink_emoji_array)");
         break;
      case ACTIVITY:
         list = context.getResources().getStringArray(2130903040);
         Intrinsics.checkNotNullExpressionValue(list, "context.resources.getStr…tivity_sport_emoji_array)");
         break;
      case TRAVEL:
         list = context.getResources().getStringArray(2130903063);
         Intrinsics.checkNotNullExpressionValue(list, "context.resources.getStr…travel_place_emoji_array)");
         break;
      case OBJECT:
         list = context.getResources().getStringArray(2130903059);
         Intrinsics.checkNotNullExpressionValue(list, "context.resources.getStr…rray.objects_emoji_array)");
         break;
      case SYMBOL:
         list = context.getResources().getStringArray(2130903062);
         Intrinsics.checkNotNullExpressionValue(list, "context.resources.getStr…rray.symbols_emoji_array)");
         break;
      case FLAGS:
         list = context.getResources().getStringArray(2130903044);
         Intrinsics.checkNotNullExpressionValue(list, "context.resources.getStr…ountry_flags_emoji_array)");
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return list;
   }

   /**
    * The switch picks the string id and its matching source text together, so the single null
    * check after it can name the string resource that failed.
    */
   public final String getName(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      String name;
      String expression;
      switch(this) {
      case FACE:
         name = context.getString(2131952789);
         expression = "context.getString(R.string.smiley_and_people)";
         break;
      case ANIMAL:
         name = context.getString(2131951737);
         expression = "context.getString(R.string.animals)";
         break;
      case FOOD:
         name = context.getString(2131952198);
         expression = "context.getString(R.string.food_and_drink)";
         break;
      case ACTIVITY:
         name = context.getString(2131951668);
         expression = "context.getString(R.string.activities)";
         break;
      case TRAVEL:
         name = context.getString(2131952890);
         expression = "context.getString(R.string.travel_and_place)";
         break;
      case OBJECT:
         name = context.getString(2131952539);
         expression = "context.getString(R.string.objects)";
         break;
      case SYMBOL:
         name = context.getString(2131952834);
         expression = "context.getString(R.string.symbols)";
         break;
      case FLAGS:
         name = context.getString(2131952184);
         expression = "context.getString(R.string.flags)";
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      Intrinsics.checkNotNullExpressionValue(name, expression);
      return name;
   }
}
