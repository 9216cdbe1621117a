/*
 * Converts Google Play Billing library objects into the app's own models: ProductDetails into
 * AppProductDetails, purchase history records into AppPurchaseHistoryRecord, and purchases into
 * PurchaseResult. Most of the work is choosing subscription prices from the pricing phases of the
 * first offer, while one-time products copy the price of their single offer. Each list mapper
 * fills a new ArrayList by calling the single-item mapper once per element, in input order.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.norravo.common.ads.adapter.billing.models.AppProductDetails;
import com.norravo.common.ads.adapter.billing.models.AppPurchaseHistoryRecord;
import com.norravo.common.ads.adapter.billing.models.PurchaseResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingMappers {
  /**
   * A phase counts as paid only when its micros amount is above zero, so free trial phases, which
   * report zero, are excluded.
   */
  private static boolean hasPositivePrice(ProductDetails.PricingPhase pricingPhase) {
    return pricingPhase.getPriceAmountMicros() > 0;
  }

  /**
   * Fields with no source keep sentinels: nextReAmount and nextPriceAmountMicros stay -1, and
   * trialPeriod and subscriptionPeriod stay null, which is the result for every one-time product.
   * Any product type other than "subs" takes the one-time branch.
   */
  public static AppProductDetails toAppProductDetails(ProductDetails productDetails) {
    String formattedPrice;
    long priceAmountMicros;
    String currencyCode;
    String nextPrice;
    String nextPriceCurrency;
    int nextReAmount = -1;
    String trialPeriod = null;
    long nextPriceAmountMicros = -1;
    String subscriptionPeriod = null;
    boolean isSubscription = productDetails.getProductType().equals("subs");
    String name2 = productDetails.getTitle();
    if (isSubscription) {
      List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
      // A subscription with no offers gets an empty price string, zero micros and an empty
      // currency, the same defaults as a one-time product without an offer.
      if (offers == null || offers.isEmpty()) {
        formattedPrice = "";
        priceAmountMicros = 0;
        currencyCode = "";
        nextPrice = null;
        nextPriceCurrency = null;
      } else {
        // Only the first offer is read, and later offers never affect the result.
        ProductDetails.PricingPhases pricingPhase = offers.get(0).getPricingPhases();
        List<ProductDetails.PricingPhase> phases = pricingPhase.getPricingPhaseList();
        // More than one paid phase means an introductory price precedes the regular one
        boolean isExistedFreeTrial = ((int) phases.stream().filter(p -> hasPositivePrice(p)).count()) >= 2;
        formattedPrice = "";
        priceAmountMicros = 0;
        currencyCode = "";
        nextPrice = null;
        nextPriceCurrency = null;
        // subscriptionPeriod is overwritten on every visited phase, so it ends as the billing
        // period of the phase where the loop stopped, or of the last phase. Example with one paid
        // phase: [0 for P1W, 4990000 for P1M] gives trialPeriod P1W, price 4990000 and
        // subscriptionPeriod P1M, and the next-price fields stay unset.
        for (ProductDetails.PricingPhase item : phases) {
          subscriptionPeriod = item.getBillingPeriod();
          if (item.getPriceAmountMicros() > 0) {
            if (!isExistedFreeTrial) {
              formattedPrice = item.getFormattedPrice();
              priceAmountMicros = item.getPriceAmountMicros();
              currencyCode = item.getPriceCurrencyCode();
              break;
            }
            // Example: phases [0, 990000 with getRecurrenceMode() == 2, 4990000 with
            // getRecurrenceMode() == 1] give trialPeriod from the first, price 990000 and next
            // price 4990000, and the loop stops at the third.
            if (item.getRecurrenceMode() == 2 && priceAmountMicros == 0) {
              formattedPrice = item.getFormattedPrice();
              priceAmountMicros = item.getPriceAmountMicros();
              currencyCode = item.getPriceCurrencyCode();
            }
            // Recurrence modes 2 and 1 are the billing library's finite and infinite recurring
            // modes. The first finite paid phase becomes the current price, the first infinite one
            // becomes the next price, and the infinite phase's getBillingCycleCount() becomes the
            // recurrent count.
            if (item.getRecurrenceMode() == 1 && nextPriceAmountMicros == -1) {
              nextReAmount = item.getBillingCycleCount();
              nextPrice = item.getFormattedPrice();
              nextPriceAmountMicros = item.getPriceAmountMicros();
              nextPriceCurrency = item.getPriceCurrencyCode();
            }
            // The loop stops once both prices are found. If no phase has mode 2, the current price
            // stays zero and the loop runs to the last phase.
            if (priceAmountMicros != 0 && nextPriceAmountMicros != -1) {
              break;
            }
          } else {
            // Any zero-priced phase is taken as the trial, and if there are several, the last one
            // visited wins.
            trialPeriod = item.getBillingPeriod();
          }
        }
      }
    } else {
      ProductDetails.OneTimePurchaseOfferDetails offer = productDetails.getOneTimePurchaseOfferDetails();
      if (offer != null) {
        formattedPrice = offer.getFormattedPrice();
        priceAmountMicros = offer.getPriceAmountMicros();
        currencyCode = offer.getPriceCurrencyCode();
        nextPrice = null;
        nextPriceCurrency = null;
      } else {
        formattedPrice = "";
        priceAmountMicros = 0;
        currencyCode = "";
        nextPrice = null;
        nextPriceCurrency = null;
      }
    }
    AppProductDetails item2 = new AppProductDetails(productDetails.getProductId(), name2,
        productDetails.getDescription(), productDetails.getName(), formattedPrice, priceAmountMicros, currencyCode, productDetails.getProductType());
    item2.setSubscriptionPeriod(subscriptionPeriod);
    item2.setRecurrentCount(nextReAmount);
    item2.setNextPrice(nextPrice);
    item2.setNextPriceAmountMicros(nextPriceAmountMicros);
    item2.setNextPriceCurrencyCode(nextPriceCurrency);
    item2.setTrialPeriod(trialPeriod);
    return item2;
  }

  public static List toProductDetailsList(List productDetailsList) {
    ArrayList<AppProductDetails> result = new ArrayList<>();
    // The list must be non-null and hold only ProductDetails, because the cast is unchecked and
    // any other element type fails when the loop reads it.
    for (ProductDetails productDetails : (List<ProductDetails>) productDetailsList) {
      result.add(toAppProductDetails(productDetails));
    }
    return result;
  }

  public static AppPurchaseHistoryRecord toPurchaseHistoryRecord(PurchaseHistoryRecord record) {
    return new AppPurchaseHistoryRecord(record.getProducts(), record.getPurchaseTime(), record.getPurchaseToken(),
        record.getQuantity(), record.getSignature());
  }

  public static List toHistoryRecordList(List records) {
    ArrayList<AppPurchaseHistoryRecord> result = new ArrayList<>();
    // A null input gives an empty list rather than null, and toPurchaseResultList follows the same
    // rule.
    if (records == null) {
      return result;
    }
    for (PurchaseHistoryRecord record : (List<PurchaseHistoryRecord>) records) {
      result.add(toPurchaseHistoryRecord(record));
    }
    return result;
  }

  public static PurchaseResult toPurchaseResult(Purchase purchase) {
    return new PurchaseResult(purchase.getOrderId(),
        purchase.getPackageName(), purchase.getProducts(), purchase.getPurchaseTime(), purchase.getPurchaseState(),
        purchase.getPurchaseToken(), purchase.getQuantity(), purchase.getSignature());
  }

  public static List toPurchaseResultList(List purchases) {
    ArrayList<PurchaseResult> result = new ArrayList<>();
    if (purchases == null) {
      return result;
    }
    for (Purchase purchase : (List<Purchase>) purchases) {
      result.add(toPurchaseResult(purchase));
    }
    return result;
  }
}
