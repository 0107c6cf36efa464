package ru.garreza.salons.srez.network.model.sign.request;

/**
 * Body of activate_device_code: the phone and the code from the SMS.
 */
public class ActivateByPhoneRequest {

    /**
     * Setters only: Gson writes these fields into the request body.
     */
    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
