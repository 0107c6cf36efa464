package ru.garreza.salons.srez.network.model;

/**
 * A day to book on ("yyyy-MM-dd") and the free time picked on it.
 */
public class DateItem {

    private String date;
    /**
     * Null until a time is picked.
     */
    private String time;

    public DateItem(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
