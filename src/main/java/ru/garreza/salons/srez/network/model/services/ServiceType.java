package ru.garreza.salons.srez.network.model.services;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A top category of a salon's services, holding its subtypes.
 */
public class ServiceType {

    /**
     * The JSON key is "subtypes"; the annotation maps it to this differently named field.
     */
    @SerializedName("subtypes")
    private List<ServiceSubtype> servicesSubType;

    public List<ServiceSubtype> getServicesSubType() {
        return servicesSubType;
    }
}
