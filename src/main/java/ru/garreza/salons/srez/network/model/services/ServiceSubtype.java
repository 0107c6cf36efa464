/*
 * Groups services under one subcategory and makes the group Parcelable, so a whole subtype can be
 * passed at once with its Service objects and their nested prices and durations. The constructor
 * reads id, title and the list in the order writeToParcel writes them.
 */
package ru.garreza.salons.srez.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A subcategory of services, e.g. "Стрижки" within a type.
 */
public class ServiceSubtype implements Parcelable {

    private int id;
    private String title;
    private List<Service> services;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Service> getServices() {
        return services;
    }

    protected ServiceSubtype(Parcel in) {
        id = in.readInt();
        title = in.readString();
        // createTypedArrayList builds each element with Service.CREATOR, so it must pair with
        // writeTypedList.
        services = in.createTypedArrayList(Service.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeTypedList(services);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceSubtype> CREATOR = new Creator<ServiceSubtype>() {
        @Override
        public ServiceSubtype createFromParcel(Parcel in) {
            return new ServiceSubtype(in);
        }

        @Override
        public ServiceSubtype[] newArray(int size) {
            return new ServiceSubtype[size];
        }
    };
}
