/*
 * Holds one salon from the server plus a distance the app fills in once it knows the user's
 * position; SalonInfoAdapter shows that distance only when it is not negative.
 */
package ru.garreza.salons.srez.network.model.salonInfo;

import com.google.gson.annotations.SerializedName;

/**
 * A salon: where it is, and whether it is a barbershop. The distance is set on the phone.
 */
public class SalonsInfo {

    private Integer id;
    private String name;
    private String address;
    @SerializedName("city_name")
    private String cityName;
    private double lat;
    private double lon;
    private boolean barbershop;
    /**
     * transient keeps Gson from reading or writing it. The value -1 marks it as not yet computed,
     * and the list shows that as empty text.
     */
    private transient float distance = -1;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public boolean isBarbershop() {
        return barbershop;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
