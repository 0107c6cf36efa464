package ru.garreza.salons.srez.network.model.masterinfo;

/**
 * A free start time of a master on a date, e.g. "10:30".
 */
public class Slot {

    /**
     * Filled by Gson; the class has no setter or constructor.
     */
    private String time;

    public String getTime() {
        return time;
    }
}
