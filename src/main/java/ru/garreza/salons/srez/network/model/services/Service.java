/*
 * Holds one service from the salon's catalogue: a base price and duration, lists of type-specific
 * prices and durations, and a checked flag the UI toggles. It is Parcelable. The nested Price and
 * MinutesType lists are written with writeTypedList and read back through those classes' CREATORs.
 * The checked flag is parcelled even though JSON never carries it. equals and hashCode both use
 * only id, so contains checks and sets treat copies from different loads as the same service.
 */
package ru.garreza.salons.srez.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A bookable service with its base price and time, and per-master-type prices and times.
 * Two services are equal when their ids are.
 */
public class Service implements Parcelable {

    private int id;
    private String title;
    private String desc;
    private int price;
    private int minutes;
    @SerializedName("price_range")
    private String priceRange;
    /**
     * When true, ServiceAdapter puts "от " in front of the base price.
     */
    @SerializedName("start_price")
    private boolean startPrice;
    private List<Price> prices;
    @SerializedName("minutes_types")
    private List<MinutesType> minutesTypes;
    /** Shown as checked in the service lists; not part of the server's data. */
    private transient boolean checked;

    public int getId() {
        return id;
    }

    /**
     * Gives the id in the form ServiceAdapter compares with selected ids, so 12 becomes "12".
     */
    public String getIdString() {
        return String.valueOf(id);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getPrice() {
        return price;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getPriceRange() {
        return priceRange;
    }

    /**
     * Boxes the primitive field, so this never returns null.
     */
    public Boolean getStartPrice() {
        return startPrice;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public List<MinutesType> getMinutesTypes() {
        return minutesTypes;
    }

    public boolean getCheched() {
        return checked;
    }

    public void setCheched(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) is false. It agrees with hashCode because
        // both rest on id alone.
        return o instanceof Service && ((Service) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    protected Service(Parcel in) {
        id = in.readInt();
        title = in.readString();
        desc = in.readString();
        price = in.readInt();
        minutes = in.readInt();
        priceRange = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, matching writeToParcel.
        startPrice = in.readByte() != 0;
        prices = in.createTypedArrayList(Price.CREATOR);
        minutesTypes = in.createTypedArrayList(MinutesType.CREATOR);
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(price);
        dest.writeInt(minutes);
        dest.writeString(priceRange);
        dest.writeByte((byte) (startPrice ? 1 : 0));
        dest.writeTypedList(prices);
        dest.writeTypedList(minutesTypes);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
