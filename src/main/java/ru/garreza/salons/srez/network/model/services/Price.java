/*
 * Pairs a master type id with a price and makes it Parcelable for use inside Service;
 * ServiceAdapter looks for the entry whose typeId equals the chosen master type and shows its
 * typePrice.
 */
package ru.garreza.salons.srez.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Price of a service for masters of one type.
 */
public class Price implements Parcelable {

    @SerializedName("type_id")
    private Integer typeId;
    @SerializedName("type_price")
    private int typePrice;

    public Integer getTypeId() {
        return typeId;
    }

    public int getTypePrice() {
        return typePrice;
    }

    protected Price(Parcel in) {
        // Reads in writeToParcel's order; typeId uses readValue, so a null id written by
        // writeValue comes back null.
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        typePrice = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(typeId);
        dest.writeInt(typePrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
