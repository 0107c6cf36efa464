package ru.garreza.salons.srez.network.model.personalarea;

/**
 * The user's data as user_info and edit_user give it. The device id and the user key are the
 * phone's own and are not sent.
 */
public class UserInfo {

    private String name;
    private String email;
    private String phone;
    private String photo;
    /**
     * Transient, so Gson neither reads nor writes these fields and user_info and edit_user never
     * carry them. They must be set on the phone after each parse.
     */
    private transient String deviceId;
    private transient String userKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * phone has no setter, so it only ever comes from the server.
     */
    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
