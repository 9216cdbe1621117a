/*
 * Builds and caches the launcher's custom widget providers from an XML resource, keeping a list of
 * CustomWidgetInfo objects and a SparseArray from each info key to its ComponentName. Each public
 * lookup first calls loadProviders when a cache field is null, so the two statics are filled
 * together and reused until clearCache nulls them. Custom widget ids are derived as -100 minus the
 * key, and findProviderByWidgetId reverses that formula before scanning the list. Loading needs at
 * least one installed widget provider, whose parcelled form seeds every custom info.
 */
package com.android.launcher3.widget.custom;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.Xml;

import app.styles.StyleableIds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public abstract class CustomWidgetRegistry {
   /**
    * Null until the first load; after a load it is a list, possibly empty, so later lookups do not
    * reload.
    */
   private static List cachedProviders;
   private static SparseArray idToComponent;

   public static List getProviders(Context context) {
      if (cachedProviders == null) {
         loadProviders(context);
      }

      return cachedProviders;
   }

   // Custom widget ids are negative and offset from -100.
   public static int getCustomWidgetIdForKey(Context context, int key) {
      if (idToComponent == null) {
         loadProviders(context);
      }

      // keyAt(index) returns the same key that was looked up, so key 3 gives widget id -103; a key
      // that is not in the map gives 0.
      int index = idToComponent.indexOfKey(key);
      int widgetId;
      if (index >= 0) {
         widgetId = -100 - idToComponent.keyAt(index);
      } else {
         widgetId = 0;
      }

      return widgetId;
   }

   public static int getCustomWidgetIdForComponent(Context context, ComponentName component) {
      if (idToComponent == null) {
         loadProviders(context);
      }

      // Searches the values linearly and takes the first match; the result is -100 minus that
      // entry's key, or 0 when the component is not registered.
      int index = idToComponent.indexOfValue(component);
      int widgetId;
      if (index >= 0) {
         widgetId = -100 - idToComponent.keyAt(index);
      } else {
         widgetId = 0;
      }

      return widgetId;
   }

   public static CustomWidgetInfo findProviderByWidgetId(Context context, int widgetId) {
      if (idToComponent == null || cachedProviders == null) {
         loadProviders(context);
      }

      // Inverts the id formula, so widget id -103 maps back to key 3. An unknown id yields a null
      // provider, which matches no info, so the method returns null.
      ComponentName provider = (ComponentName)idToComponent.get(-100 - widgetId);
      for (CustomWidgetInfo info : (List<CustomWidgetInfo>)cachedProviders) {
         if (info.provider.equals(provider)) {
            return info;
         }
      }

      return null;
   }

   private static CustomWidgetInfo createProviderInfo(TypedArray attributes, Parcel parcel, Context context) {
      // The integer at styleable index 14 becomes the provider id and forms the synthetic
      // component name; for example, id 2 gives the class name #custom-widget-2 in this app's
      // package.
      int providerId = attributes.getInt(14, 0);
      // The parcel is passed in at whatever position the caller set; loadProviders rewinds it to 0
      // before each call.
      CustomWidgetInfo info = new CustomWidgetInfo(parcel, false, providerId);
      info.provider = new ComponentName(context.getPackageName(), "#custom-widget-" + providerId);
      info.label = attributes.getString(0);
      info.initialLayout = attributes.getResourceId(4, 0);
      info.icon = attributes.getResourceId(1, 0);
      info.previewImage = attributes.getResourceId(6, 0);
      info.resizeMode = attributes.getInt(7, 0);
      info.spanX = attributes.getInt(10, 1);
      info.spanY = attributes.getInt(13, 1);
      info.minSpanX = attributes.getInt(11, 1);
      info.minSpanY = attributes.getInt(12, 1);
      info.description = attributes.getString(2);
      info.summary = attributes.getString(3);
      String configureClass = attributes.getString(5);
      ComponentName configure;
      // An empty or missing configure class leaves configure null instead of building a
      // ComponentName.
      if (TextUtils.isEmpty((CharSequence)configureClass)) {
         configure = null;
      } else {
         configure = new ComponentName(context, configureClass);
      }

      info.configure = configure;
      info.resizable = attributes.getBoolean(9, false);
      info.hidden = attributes.getBoolean(8, false);
      return info;
   }

   private static void loadProviders(Context context) {
      List providers = new ArrayList();
      SparseArray components = new SparseArray();
      // Only the current user's profile is queried. With no installed providers nothing is parsed,
      // and both caches end up empty but non-null.
      List installedProviders = AppWidgetManager.getInstance(context).getInstalledProvidersForProfile(android.os.Process.myUserHandle());
      if (!installedProviders.isEmpty()) {
         // A real provider is written to a parcel once and used as the template for every custom widget.
         Parcel parcel = Parcel.obtain();
         ((AppWidgetProviderInfo)installedProviders.get(0)).writeToParcel(parcel, 0);

         try {
            XmlResourceParser parser = context.getApplicationContext().getResources().getXml(2132148226);

            try {
               // Records the starting depth so that the loop stops at the end tag that closes that
               // level.
               int depth = parser.getDepth();

               while(true) {
                  int eventType = parser.next();
                  // In XmlPullParser, 3 is END_TAG and 1 is END_DOCUMENT. The loop runs until the
                  // document ends or an end tag brings parsing back to the starting depth.
                  if ((eventType != 3 || parser.getDepth() > depth) && eventType != 1) {
                     // Only START_TAG (2) events named widget build an info; other tags and text
                     // are skipped.
                     if (eventType == 2 && "widget".equals(parser.getName())) {
                        TypedArray attributes = context.getApplicationContext().obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableIds.customWidgetAttrs);
                        // Rewinding is needed because every CustomWidgetInfo is built from the
                        // same template parcel.
                        parcel.setDataPosition(0);
                        CustomWidgetInfo info = createProviderInfo(attributes, parcel, context);
                        providers.add(info);
                        // The TypedArray is recycled only after createProviderInfo has read every
                        // attribute it uses.
                        attributes.recycle();
                        // A duplicate key replaces the earlier component in the map, while the
                        // list keeps both infos.
                        components.put(info.key, info.provider);
                     }
                     continue;
                  }
                  break;
               }
            } catch (Throwable e) {
               try {
                  parser.close();
               } catch (Throwable closeError) {
                  e.addSuppressed(closeError);
               }

               throw e;
            }

            parser.close();
         } catch (IOException | XmlPullParserException e) {
            // Parse and IO failures become unchecked, so a malformed resource aborts the lookup
            // that triggered loading.
            throw new RuntimeException(e);
         }

         parcel.recycle();
      }

      // Both caches are assigned only after parsing completes, so a failed load leaves them null
      // and the next lookup tries again.
      cachedProviders = providers;
      idToComponent = components;
   }

   /**
    * Nulls both caches so that the next lookup re-reads the installed providers and the XML.
    */
   public static void clearCache() {
      cachedProviders = null;
      idToComponent = null;
   }
}
