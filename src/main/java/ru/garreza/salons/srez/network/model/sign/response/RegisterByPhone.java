/*
 * Maps the registration answer; the JSON key "message" holds an object, which is read into
 * MessageBody through the SerializedName on messageBody.
 */
package ru.garreza.salons.srez.network.model.sign.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of register_by_phone: a message text and its type.
 */
public class RegisterByPhone {

    @SerializedName("message")
    private MessageBody messageBody;

    public MessageBody getMessageBody() {
        return messageBody;
    }

    public static class MessageBody {
        private String message;
        /**
         * Kept as the raw string from the server; no value is checked here.
         */
        private String type;

        public String getMessage() {
            return message;
        }

        public String getType() {
            return type;
        }
    }
}
