package ru.garreza.salons.srez.network.model.personalarea;

/**
 * Answer of a cancelled appointment.
 */
public class DeleteAppointment {

    /**
     * Filled by Gson; null when the answer carries no message.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
