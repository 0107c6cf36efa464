/*
 * Pairs a master type id with a duration and makes the pair Parcelable so it can ride inside a
 * parcelled Service; the constructor reads typeId then typeMinutes, the order writeToParcel writes
 * them.
 */
package ru.garreza.salons.srez.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Duration of a service for masters of one type, in minutes.
 */
public class MinutesType implements Parcelable {

    @SerializedName("type_id")
    private Integer typeId;
    /**
     * A primitive int, so a key missing from the JSON leaves 0 rather than null.
     */
    @SerializedName("type_minutes")
    private int typeMinutes;

    public Integer getTypeId() {
        return typeId;
    }

    public int getTypeMinutes() {
        return typeMinutes;
    }

    protected MinutesType(Parcel in) {
        // writeValue and readValue keep a null type id; the minutes use a plain int.
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        typeMinutes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(typeId);
        dest.writeInt(typeMinutes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MinutesType> CREATOR = new Creator<MinutesType>() {
        @Override
        public MinutesType createFromParcel(Parcel in) {
            return new MinutesType(in);
        }

        @Override
        public MinutesType[] newArray(int size) {
            return new MinutesType[size];
        }
    };
}
