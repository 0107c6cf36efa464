/*
 * Holds one appointment from the user's list and makes it Parcelable, so it can be passed whole
 * between screens together with its nested Place and MasterInfo. writeToParcel and the Parcel
 * constructor walk the same seven fields in the same order. Nested objects go through
 * writeParcelable and readParcelable, which store the class name and rebuild each object with that
 * class's CREATOR.
 */
package ru.garreza.salons.srez.network.model.personalarea;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.garreza.salons.srez.network.model.masterinfo.MasterInfo;

/**
 * One of the user's appointments: when ("yyyy-MM-dd HH:mm:ss"), where, with whom and for which
 * services (their ids joined by commas).
 */
public class ServiceHistory implements Parcelable {

    private Integer id;
    private String date;
    private Integer salon;
    private Place place;
    private MasterInfo master;
    @SerializedName("services_names")
    private List<String> servicesNames;
    @SerializedName("service_id")
    private String serviceId;

    public Integer getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public Integer getSalon() {
        return salon;
    }

    public Place getPlace() {
        return place;
    }

    public MasterInfo getMaster() {
        return master;
    }

    public List<String> getServicesNames() {
        return servicesNames;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * The field order here defines the parcel layout: id, date, salon, place, master,
     * servicesNames, serviceId.
     */
    protected ServiceHistory(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        date = in.readString();
        salon = (Integer) in.readValue(Integer.class.getClassLoader());
        // The class loader given must be able to load Place; a null place written by
        // writeParcelable reads back as null.
        place = in.readParcelable(Place.class.getClassLoader());
        master = in.readParcelable(MasterInfo.class.getClassLoader());
        servicesNames = in.createStringArrayList();
        serviceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(date);
        dest.writeValue(salon);
        // The flags are handed on to the nested objects' own writeToParcel.
        dest.writeParcelable(place, flags);
        dest.writeParcelable(master, flags);
        dest.writeStringList(servicesNames);
        dest.writeString(serviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceHistory> CREATOR = new Creator<ServiceHistory>() {
        @Override
        public ServiceHistory createFromParcel(Parcel in) {
            return new ServiceHistory(in);
        }

        @Override
        public ServiceHistory[] newArray(int size) {
            return new ServiceHistory[size];
        }
    };
}
