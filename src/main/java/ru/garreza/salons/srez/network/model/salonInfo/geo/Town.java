package ru.garreza.salons.srez.network.model.salonInfo.geo;

import com.google.gson.annotations.SerializedName;

/**
 * A town the salons are in.
 */
public class Town {

    /**
     * The JSON key is town_name; the annotation maps it to this field.
     */
    @SerializedName("town_name")
    private String townName;

    public String getTownName() {
        return townName;
    }
}
