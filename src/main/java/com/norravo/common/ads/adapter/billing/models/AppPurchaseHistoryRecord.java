/*
 * Holds one past purchase (the product identifiers it covered, its time, token, quantity and
 * signature) for Gson JSON and Parcel transfer. writeToParcel and the Parcel constructor must keep
 * the same five-field order, and CREATOR rebuilds instances from a Parcel.
 */
package com.norravo.common.ads.adapter.billing.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppPurchaseHistoryRecord implements Parcelable {

    public AppPurchaseHistoryRecord(List<String> productId, long purchaseTime, String purchaseToken, int quantity, String signature) {
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.quantity = quantity;
        this.signature = signature;
    }

    /**
     * A list because one record can cover several product identifiers; the getter returns this
     * same list object, not a copy.
     */
    @SerializedName("product_id")
    private List<String> productId;
    @SerializedName("purchase_time")
    private long purchaseTime;
    @SerializedName("purchase_token")
    private String purchaseToken;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("signature")
    private String signature;

    public List<String> getProductId() {
        return productId;
    }

    public void setProductId(List<String> productId) {
        this.productId = productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.productId);
        dest.writeLong(this.purchaseTime);
        dest.writeString(this.purchaseToken);
        dest.writeInt(this.quantity);
        dest.writeString(this.signature);
    }

    /**
     * Reads in writeToParcel's order: list, time, token, quantity, then signature.
     */
    protected AppPurchaseHistoryRecord(Parcel in) {
        this.productId = in.createStringArrayList();
        this.purchaseTime = in.readLong();
        this.purchaseToken = in.readString();
        this.quantity = in.readInt();
        this.signature = in.readString();
    }

    public static final Creator<AppPurchaseHistoryRecord> CREATOR = new Creator<AppPurchaseHistoryRecord>() {
        @Override
        public AppPurchaseHistoryRecord createFromParcel(Parcel source) {
            return new AppPurchaseHistoryRecord(source);
        }

        @Override
        public AppPurchaseHistoryRecord[] newArray(int size) {
            return new AppPurchaseHistoryRecord[size];
        }
    };

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
