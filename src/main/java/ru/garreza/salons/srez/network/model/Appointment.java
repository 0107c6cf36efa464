package ru.garreza.salons.srez.network.model;

import java.util.List;

/**
 * A booking as it is posted to appointments: salon, master, services, date and time, and who
 * books it (by phone).
 */
public class Appointment {

    /**
     * id has no setter, so only parsing fills it.
     */
    private Integer id;
    private Integer salon;
    private Integer master;
    /**
     * Service ids are sent as numbers.
     */
    private List<Long> services;
    private String date;
    private String time;
    /**
     * Fields left null are left out of the posted JSON, as Gson skips nulls by default.
     */
    private String phone;

    public Integer getId() {
        return id;
    }

    public void setSalon(Integer salon) {
        this.salon = salon;
    }

    public void setMaster(Integer master) {
        this.master = master;
    }

    public void setServices(List<Long> services) {
        this.services = services;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
