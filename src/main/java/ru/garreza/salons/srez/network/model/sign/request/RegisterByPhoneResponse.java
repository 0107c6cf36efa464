package ru.garreza.salons.srez.network.model.sign.request;

/**
 * Body of register_by_phone: the phone, and the name and e-mail on sign-up.
 */
public class RegisterByPhoneResponse {

    /**
     * A field left unset stays null, and by default Gson leaves nulls out of the body.
     */
    private String phone;
    private String name;
    private String email;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
