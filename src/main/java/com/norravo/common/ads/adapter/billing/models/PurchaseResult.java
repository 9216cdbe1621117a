/*
 * Represents the outcome of one purchase as a Gson- and Parcel-ready value: order and package
 * identifiers, covered products, time, state code, token, quantity and signature. Two results
 * count as equal when order id, purchase token and signature all match, whatever the other fields
 * hold. writeToParcel and the Parcel constructor share one field order, and CREATOR rebuilds
 * instances from a Parcel.
 */
package com.norravo.common.ads.adapter.billing.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseResult implements Parcelable {

    @SerializedName("order_id")
    private String orderId;
    @SerializedName("product_id")
    private List<String> productId;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("purchase_time")
    private long purchaseTime;
    @SerializedName("purchase_state")
    private int purchaseState;
    @SerializedName("purchase_token")
    private String purchaseToken;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("signature")
    private String signature;

    /**
     * Takes packageName before productId, unlike the field and Parcel order, so positional callers
     * must follow this signature.
     */
    public PurchaseResult(String orderId, String packageName, List<String> productId, long purchaseTime, int purchaseState, String purchaseToken, int quantity, String signature) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.quantity = quantity;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<String> getProductId() {
        return productId;
    }

    public void setProductId(List<String> productId) {
        this.productId = productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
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
        // The order here is orderId, productId, packageName, then time, state, token, quantity and
        // signature; the Parcel constructor reads exactly this sequence.
        dest.writeString(this.orderId);
        dest.writeStringList(this.productId);
        dest.writeString(this.packageName);
        dest.writeLong(this.purchaseTime);
        dest.writeInt(this.purchaseState);
        dest.writeString(this.purchaseToken);
        dest.writeInt(this.quantity);
        dest.writeString(this.signature);
    }

    protected PurchaseResult(Parcel in) {
        this.orderId = in.readString();
        // createStringArrayList pairs with writeStringList and returns null when a null list was
        // written.
        this.productId = in.createStringArrayList();
        this.packageName = in.readString();
        this.purchaseTime = in.readLong();
        this.purchaseState = in.readInt();
        this.purchaseToken = in.readString();
        this.quantity = in.readInt();
        this.signature = in.readString();
    }

    public static final Creator<PurchaseResult> CREATOR = new Creator<PurchaseResult>() {
        @Override
        public PurchaseResult createFromParcel(Parcel source) {
            return new PurchaseResult(source);
        }

        @Override
        public PurchaseResult[] newArray(int size) {
            return new PurchaseResult[size];
        }
    };

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof PurchaseResult)) return false;

        PurchaseResult o = (PurchaseResult) obj;

        return TextUtils.equals(orderId, o.getOrderId())
                && TextUtils.equals(purchaseToken, o.getPurchaseToken())
                && TextUtils.equals(signature, o.getSignature());
    }
}
