/*
 * Keeps billing state in the private SharedPreferences file LAUNCHER_BILLING_PREF. One key holds a
 * JSON object mapping productId to purchaseToken for purchases not yet verified; save and remove
 * read that object, change one entry and write the whole object back. Three other keys each hold a
 * Gson JSON array of PurchaseResult for credit, purchase and subscription history, which the save
 * methods replace wholesale and the matching load methods read back. Each method catches
 * exceptions inside its body and logs them under the InAppDialog tag, so callers get empty data or
 * an unchanged store.
 */
package app.billing;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norravo.common.ads.adapter.billing.models.PurchaseResult;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public abstract class PaymentStorageKt {
  /**
   * Mode 0 is Context.MODE_PRIVATE, and every other method goes through this one to reach the same
   * file.
   */
  public static final SharedPreferences getBillingPreferences(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return context.getSharedPreferences("LAUNCHER_BILLING_PREF", 0);
  }

  /**
   * Returns productId to purchaseToken pairs in stored order; missing data yields an empty map,
   * and unreadable JSON is logged and replaced by the CollectionsKt.emptyList() fallback.
   */
  public static final Map<String, String> loadPaymentsNotVerified(Context context) {
    // The Intrinsics checks run before the try block, so a null context throws here instead of
    // being caught and logged.
    Intrinsics.checkNotNullParameter(context, "<this>");
    Object result;
    try {
      SharedPreferences preferences = getBillingPreferences(context);
      // The "{}" default makes an absent key parse as an empty object, and save and remove use the
      // same default.
      String string = preferences != null ? preferences.getString("payment_info_not_verified", "{}") : null;
      if (string == null) {
        string = "{}";
      }
      JSONObject jsonObject = new JSONObject(string);
      // The LinkedHashMap keeps keys in the order the JSONObject iterator yields them.
      LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
      Iterator<String> itKeys = jsonObject.keys();
      Intrinsics.checkNotNullExpressionValue(itKeys, "jsonObject.keys()");
      while (itKeys.hasNext()) {
        String itKey = itKeys.next();
        Intrinsics.checkNotNullExpressionValue(itKey, "key");
        String itValue = jsonObject.getString(itKey);
        Intrinsics.checkNotNullExpressionValue(itValue, "jsonObject.getString(key)");
        linkedHashMap.put(itKey, itValue);
      }
      result = linkedHashMap;
    } catch (Exception e) {
      android.util.Log.e("InAppDialog", "error get all payment not verified: ", e);
      result = CollectionsKt.emptyList();
    }
    return (Map) result;
  }

  /**
   * Reads the credit history key. A null context leaves json null, so checkNotNull throws and the
   * catch returns an empty list. An empty string, which is both the default for a missing key and
   * what saveCreditHistory stores for a null list, also gives an empty list.
   */
  public static final ArrayList loadCreditHistory(Context context) {
    String json;
    ArrayList history;
    try {
      if (context != null) {
        SharedPreferences preferences = getBillingPreferences(context);
        json = preferences != null ? preferences.getString("app_history_payment_credit", "") : null;
      } else {
        json = null;
      }
      Intrinsics.checkNotNull(json);
      if (TextUtils.isEmpty(json)) {
        return new ArrayList();
      }
      // The anonymous TypeToken subclass captures the generic list type for Gson, which builds an
      // ArrayList for a List target, so the cast to ArrayList holds.
      Type type = new TypeToken<List<? extends PurchaseResult>>() {
      }.getType();
      history = (ArrayList) new Gson().fromJson(json, type);
      // The JSON text null makes Gson return null, which fails this check and also ends in an
      // empty list.
      Intrinsics.checkNotNullExpressionValue(history, "{\n        context.let {\n…listType)\n        }\n    }");
    } catch (Exception e) {
      android.util.Log.e("InAppDialog", "error loadHistoryPurchase: ", e);
      history = new ArrayList();
    }
    return history;
  }

  /**
   * Follows the same steps and fallbacks as loadCreditHistory, on the app_history_payment key that
   * savePurchaseHistory writes.
   */
  public static final ArrayList loadPurchaseHistory(Context context) {
    String json;
    ArrayList history;
    try {
      if (context != null) {
        SharedPreferences preferences = getBillingPreferences(context);
        json = preferences != null ? preferences.getString("app_history_payment", "") : null;
      } else {
        json = null;
      }
      Intrinsics.checkNotNull(json);
      if (TextUtils.isEmpty(json)) {
        return new ArrayList();
      }
      Type type = new TypeToken<List<? extends PurchaseResult>>() {
      }.getType();
      history = (ArrayList) new Gson().fromJson(json, type);
      Intrinsics.checkNotNullExpressionValue(history, "{\n        context.let {\n…listType)\n        }\n    }");
    } catch (Exception e) {
      android.util.Log.e("InAppDialog", "error loadHistoryPurchase: ", e);
      history = new ArrayList();
    }
    return history;
  }

  /**
   * Follows the same steps and fallbacks as loadCreditHistory, on the subscription key that
   * saveSubscriptionHistory writes.
   */
  public static final ArrayList loadSubscriptionHistory(Context context) {
    String json;
    ArrayList history;
    try {
      if (context != null) {
        SharedPreferences preferences = getBillingPreferences(context);
        json = preferences != null ? preferences.getString("app_history_payment_subsc", "") : null;
      } else {
        json = null;
      }
      Intrinsics.checkNotNull(json);
      if (TextUtils.isEmpty(json)) {
        return new ArrayList();
      }
      Type type = new TypeToken<List<? extends PurchaseResult>>() {
      }.getType();
      history = (ArrayList) new Gson().fromJson(json, type);
      Intrinsics.checkNotNullExpressionValue(history, "{\n        context.let {\n…listType)\n        }\n    }");
    } catch (Exception e) {
      android.util.Log.e("InAppDialog", "error loadHistoryPurchase: ", e);
      history = new ArrayList();
    }
    return history;
  }

  /**
   * Removing an id that is not stored still rewrites the same JSON. apply() updates the in-memory
   * preferences at once and writes to disk in the background, so a following load already sees the
   * change.
   */
  public static final void removePaymentNotVerified(Context context, String productId) {
    Intrinsics.checkNotNullParameter(context, "<this>");
    Intrinsics.checkNotNullParameter(productId, "productId");
    try {
      SharedPreferences preferences = getBillingPreferences(context);
      String string = preferences != null ? preferences.getString("payment_info_not_verified", "{}") : null;
      if (string == null) {
        string = "{}";
      }
      JSONObject jsonObject = new JSONObject(string);
      if (jsonObject.has(productId)) {
        jsonObject.remove(productId);
      }
      if (preferences != null) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
          SharedPreferences.Editor editorPutString = editor.putString("payment_info_not_verified", jsonObject.toString());
          if (editorPutString != null) {
            editorPutString.apply();
          }
        }
      }
    } catch (Exception e) {
      android.util.Log.e("InAppDialog", "error remove payment not verified: ", e);
    }
  }

  /**
   * Replaces the whole credit history with the Gson JSON of list. A null list stores an empty
   * string, which the loader reads as an empty list. With a null context nothing is written and
   * nothing is logged.
   */
  public static final void saveCreditHistory(Context context, List list) {
    String string;
    try {
      if (list == null) {
        string = "";
      } else {
        string = new Gson().toJson(list);
      }
      if (context != null) {
        SharedPreferences preferences = getBillingPreferences(context);
        if (preferences != null) {
          SharedPreferences.Editor editor = preferences.edit();
          if (editor != null) {
            SharedPreferences.Editor editorPutString = editor.putString("app_history_payment_credit", string);
            if (editorPutString != null) {
              editorPutString.apply();
            }
          }
        }
      }
    } catch (Exception e) {
      android.util.Log.e("InAppDialog", "error saveHistoryPurchase: ", e);
    }
  }

  /**
   * Adds the token for productId or replaces an existing one, so a second save for the same id
   * keeps only the newest token. Other entries survive because the whole object is read before it
   * is written back.
   */
  public static final void savePaymentNotVerified(Context context, String productId, String purchaseToken) {
    Intrinsics.checkNotNullParameter(context, "<this>");
    Intrinsics.checkNotNullParameter(productId, "productId");
    Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
    try {
      SharedPreferences preferences = getBillingPreferences(context);
      String string = preferences != null ? preferences.getString("payment_info_not_verified", "{}") : null;
      if (string == null) {
        string = "{}";
      }
      JSONObject jsonObject = new JSONObject(string);
      jsonObject.put(productId, purchaseToken);
      if (preferences != null) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
          SharedPreferences.Editor editorPutString = editor.putString("payment_info_not_verified", jsonObject.toString());
          if (editorPutString != null) {
            editorPutString.apply();
          }
        }
      }
    } catch (Exception e) {
      android.util.Log.e("InAppDialog", "error save payment not verified: ", e);
    }
  }

  /**
   * Performs the same write as saveCreditHistory, into the app_history_payment key.
   */
  public static final void savePurchaseHistory(Context context, List list) {
    String string;
    try {
      if (list == null) {
        string = "";
      } else {
        string = new Gson().toJson(list);
      }
      if (context != null) {
        SharedPreferences preferences = getBillingPreferences(context);
        if (preferences != null) {
          SharedPreferences.Editor editor = preferences.edit();
          if (editor != null) {
            SharedPreferences.Editor editorPutString = editor.putString("app_history_payment", string);
            if (editorPutString != null) {
              editorPutString.apply();
            }
          }
        }
      }
    } catch (Exception e) {
      android.util.Log.e("InAppDialog", "error saveHistoryPurchase: ", e);
    }
  }

  /**
   * Performs the same write as saveCreditHistory, into the app_history_payment_subsc key that
   * loadSubscriptionHistory reads.
   */
  public static final void saveSubscriptionHistory(Context context, List list) {
    String string;
    try {
      if (list == null) {
        string = "";
      } else {
        string = new Gson().toJson(list);
      }
      if (context != null) {
        SharedPreferences preferences = getBillingPreferences(context);
        if (preferences != null) {
          SharedPreferences.Editor editor = preferences.edit();
          if (editor != null) {
            SharedPreferences.Editor editorPutString = editor.putString("app_history_payment_subsc", string);
            if (editorPutString != null) {
              editorPutString.apply();
            }
          }
        }
      }
    } catch (Exception e) {
      android.util.Log.e("InAppDialog", "error saveHistoryPurchase: ", e);
    }
  }
}
