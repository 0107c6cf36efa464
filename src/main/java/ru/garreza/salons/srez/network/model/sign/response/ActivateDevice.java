/*
 * Maps the activation answer into two nested objects. A key absent from the JSON leaves its field
 * null, so callers check which of message and error is set.
 */
package ru.garreza.salons.srez.network.model.sign.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of activate_device_code: a message with the user key, or an error.
 */
public class ActivateDevice {

    private Message message;
    private Error error;

    public Message getMessage() {
        return message;
    }

    public Error getError() {
        return error;
    }

    public static class Message {
        private String message;
        /**
         * The JSON key contains dashes, so SerializedName maps it onto a legal Java name.
         */
        @SerializedName("X-USER-KEY")
        private String xUserKey;

        public String getMessage() {
            return message;
        }

        public String getXUSERKEY() {
            return xUserKey;
        }
    }

    public static class Error {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
