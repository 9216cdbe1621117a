/*
 * Holds one billing product entry (an identifier, display texts and two integer type codes) so it
 * can be built in code, read from JSON by Gson through the SerializedName keys, or passed between
 * Android components as a Parcelable. The Parcel writer and the Parcel-reading constructor must
 * list the six fields in the same order, and CREATOR is how Android rebuilds an instance from a
 * Parcel.
 */
package com.norravo.common.ads.adapter.billing.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AppProduct implements Parcelable {

    /**
     * Sets only the identifier and the two type codes; title, name and description stay null until
     * their setters are called.
     */
    public AppProduct(String productId, int productType, int typeConsume) {
        this.productId = productId;
        this.productType = productType;
        this.typeConsume = typeConsume;
    }

    @SerializedName("title")
    private String title;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("type_consume")
    private int typeConsume = 3;
    @SerializedName("product_type")
    private int productType;

    public AppProduct(String productId, String name, int productType, int typeConsume) {
        this.productId = productId;
        this.title = name;
        this.productType = productType;
    }

    public AppProduct(String productId, String title, String name, String description, int productType, int typeConsume) {
        this.productId = productId;
        this.title = title;
        this.name = name;
        this.description = description;
        this.productType = productType;
        this.typeConsume = typeConsume;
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

    public int getTypeConsume() {
        return typeConsume;
    }

    public void setTypeConsume(int typeConsume) {
        this.typeConsume = typeConsume;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.productType);
        dest.writeInt(this.typeConsume);
    }

    /**
     * Reached through CREATOR; reads the values in exactly the order writeToParcel wrote them.
     */
    protected AppProduct(Parcel in) {
        this.productId = in.readString();
        this.title = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.productType = in.readInt();
        this.typeConsume = in.readInt();
    }

    /**
     * Android looks up this public static field by name when unparceling, so its name and type
     * must stay as they are.
     */
    public static final Creator<AppProduct> CREATOR = new Creator<AppProduct>() {
        @Override
        public AppProduct createFromParcel(Parcel source) {
            return new AppProduct(source);
        }

        @Override
        public AppProduct[] newArray(int size) {
            return new AppProduct[size];
        }
    };

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
