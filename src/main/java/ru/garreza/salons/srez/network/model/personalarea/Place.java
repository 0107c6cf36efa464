/*
 * Names the salon of an appointment and lets it travel inside a parcelled ServiceHistory; the two
 * strings are written and read in the same order, name then address.
 */
package ru.garreza.salons.srez.network.model.personalarea;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The salon of an appointment, as the appointments list names it.
 */
public class Place implements Parcelable {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Must read in writeToParcel's order; swapping these two lines would silently swap name and
     * address.
     */
    protected Place(Parcel in) {
        name = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
