/*
 * Carries the store details of one product (identifiers, texts, the current price and optional
 * subscription, trial and next-price data) and turns them into display text. Instances move
 * through Gson and Parcel like the other billing models, with writeToParcel and the Parcel
 * constructor sharing one fixed field order. getPriceTag builds a price label from the micros
 * amount and currency code and appends getUnitText. getUnitText first formats the subscription
 * period through StoreState and parsePeriodToString and, when that yields nothing, guesses a unit
 * from the product name.
 */
package com.norravo.common.ads.adapter.billing.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import ads.common.FloatFormatKt;
import helpers.StoreState;
import resources.R;

public class AppProductDetails implements Parcelable {

    @SerializedName("product_id")
    private String productId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;
    /**
     * Price in millionths of the currency unit; getPriceTag divides by 1,000,000 before showing
     * it.
     */
    @SerializedName("priceAmountMicros")
    private long priceAmountMicros;
    @SerializedName("priceCurrencyCode")
    private String priceCurrencyCode;
    /**
     * Period text handed to StoreState.parsePeriod in getUnitText; when it is null, getUnitText
     * goes straight to the name-based guess.
     */
    @SerializedName("subscriptionPeriod")
    private String subscriptionPeriod;
    @SerializedName("recurrentCount")
    private int recurrentCount;
    @SerializedName("trialPeriod")
    private String trialPeriod;
    @SerializedName("nextPrice")
    private String nextPrice;
    @SerializedName("nextPriceAmountMicros")
    private long nextPriceAmountMicros;
    @SerializedName("nextPriceCurrencyCode")
    private String nextPriceCurrencyCode;
    @SerializedName("productType")
    private String productType;

    /**
     * Leaves the subscription, trial and next-price fields at null or 0; callers fill them through
     * setters.
     */
    public AppProductDetails(String productId, String title, String description, String name, String price, long priceAmountMicros, String priceCurrencyCode, String productType) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.name = name;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.productType = productType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public int getRecurrentCount() {
        return recurrentCount;
    }

    public void setRecurrentCount(int recurrentCount) {
        this.recurrentCount = recurrentCount;
    }

    public String getTrialPeriod() {
        return trialPeriod;
    }

    public void setTrialPeriod(String trialPeriod) {
        this.trialPeriod = trialPeriod;
    }

    public String getNextPrice() {
        return nextPrice;
    }

    public void setNextPrice(String nextPrice) {
        this.nextPrice = nextPrice;
    }

    public long getNextPriceAmountMicros() {
        return nextPriceAmountMicros;
    }

    public void setNextPriceAmountMicros(long nextPriceAmountMicros) {
        this.nextPriceAmountMicros = nextPriceAmountMicros;
    }

    public String getNextPriceCurrencyCode() {
        return nextPriceCurrencyCode;
    }

    public void setNextPriceCurrencyCode(String nextPriceCurrencyCode) {
        this.nextPriceCurrencyCode = nextPriceCurrencyCode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeLong(this.priceAmountMicros);
        dest.writeString(this.priceCurrencyCode);
        dest.writeString(this.productType);
        dest.writeString(this.subscriptionPeriod);
        dest.writeInt(this.recurrentCount);
        dest.writeString(this.nextPrice);
        dest.writeLong(this.nextPriceAmountMicros);
        dest.writeString(this.nextPriceCurrencyCode);
        dest.writeString(this.trialPeriod);
    }

    /**
     * Reads by position in writeToParcel's order; any mismatch shifts every later value into the
     * wrong field.
     */
    protected AppProductDetails(Parcel in) {
        this.productId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.priceAmountMicros = in.readLong();
        this.priceCurrencyCode = in.readString();
        this.productType = in.readString();
        this.subscriptionPeriod = in.readString();
        this.recurrentCount = in.readInt();
        this.nextPrice = in.readString();
        this.nextPriceAmountMicros = in.readLong();
        this.nextPriceCurrencyCode = in.readString();
        this.trialPeriod = in.readString();

    }

    public static final Creator<AppProductDetails> CREATOR = new Creator<AppProductDetails>() {
        @Override
        public AppProductDetails createFromParcel(Parcel source) {
            return new AppProductDetails(source);
        }

        @Override
        public AppProductDetails[] newArray(int size) {
            return new AppProductDetails[size];
        }
    };

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Returns the unit text shown after the slash in a price tag, or an empty string when neither
     * the period nor the name gives one.
     */
    public String getUnitText(Context context) {
        String unitText = "";
        if (subscriptionPeriod != null) {
            StoreState storeState = StoreState.parsePeriod(subscriptionPeriod);
            // parsePeriodToString returns an empty string for a null StoreState, which lets the
            // name check below take over.
            unitText = parsePeriodToString(context, storeState);
        }

        // Fall back to guessing the unit from the product name
        if (unitText.isEmpty() && name != null) {
            // Lowercased first so a name such as "Monthly Plan" still matches "month". The checks
            // run week, then month, then year, so a name containing both "week" and "year" yields
            // the week unit.
            String name = this.name.toLowerCase();
            if (name.contains("week")) {
                unitText = context.getString(R.string.WEEK);
            } else if (name.contains("month")) {
                unitText = context.getString(R.string.MONTH);
            } else if (name.contains("year")) {
                unitText = context.getString(R.string.YEAR);
            }
        }

        return unitText;
    }

    public String getPriceTag(Context context) {
        // Converts micros to whole units; for example, 4,990,000 becomes 4.99f.
        float fullOriginalPrice = priceAmountMicros / 1_000_000f;
        // Joins the formatted amount, a space, the currency code, a slash and the unit text; when
        // getUnitText returns an empty string, the label ends with the slash.
        String priceText = FloatFormatKt.formatTwoDecimals(fullOriginalPrice)
                + " " + priceCurrencyCode
                + "/" + getUnitText(context);
        return priceText;
    }

    /**
     * Builds a comma-separated list of the day, month and year parts of storeState and skips any
     * part that is zero or below, so a state with no positive part gives an empty string.
     */
    public String parsePeriodToString(Context context, StoreState storeState) {
        if (storeState == null) return "";

        StringBuilder sb = new StringBuilder();
        int remainingDays = storeState.getDays();
        int remainingMonths = storeState.getMonths();
        int remainingYears = storeState.getYears();

        // Day counts divisible by 7 are shown as weeks. For example, 1 gives the single-day
        // string, 7 gives the single-week string, 14 gives "2 " plus the plural weeks string, and
        // 10 gives "10 " plus the plural days string.
        if (remainingDays > 0) {
            if (remainingDays == 1) {
                sb.append(context.getString(R.string.DAY));
            } else {
                if (remainingDays % 7 == 0) {
                    int weeks = remainingDays / 7;
                    if (weeks == 1) {
                        sb.append(context.getString(R.string.WEEK));
                    } else {
                        sb.append(weeks).append(" ").append(context.getString(R.string.WEEKS));
                    }
                } else {
                    sb.append(remainingDays).append(" ").append(context.getString(R.string.DAYS));
                }
            }
        }

        if (remainingMonths > 0) {
            // The separator is added only when a day part was written; for example, 3 days and 1
            // month give "3 " plus the plural days string, then ", ", then the single-month
            // string.
            if (remainingDays > 0)
                sb.append(", ");
            if (remainingMonths == 1) {
                sb.append(context.getString(R.string.MONTH));
            } else {
                sb.append(remainingMonths).append(" ").append(context.getString(R.string.MONTHS));
            }
        }

        if (remainingYears > 0) {
            // Either earlier part triggers the comma; for example, 0 days, 2 months and 1 year
            // give "2 " plus the plural months string, then ", ", then the single-year string.
            if (remainingDays > 0 || remainingMonths > 0)
                sb.append(", ");
            if (remainingYears == 1) {
                sb.append(context.getString(R.string.YEAR));
            } else {
                sb.append(remainingYears).append(" ").append(context.getString(R.string.YEARS));
            }
        }

        return sb.toString();
    }
}
