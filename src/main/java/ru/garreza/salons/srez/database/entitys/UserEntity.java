/*
 * Holds the stored user's profile fields along with the device id and user key, and can be written
 * to a Parcel and rebuilt from one.
 */
package ru.garreza.salons.srez.database.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as stored on the phone, with the device id and the key that the account
 * calls send.
 */
public class UserEntity implements Parcelable {

    private String name;
    private String email;
    private String phone;
    private String photo;
    private String deviceId;
    private String userKey;

    /**
     * DataRepository uses this constructor when it reads a row and then sets the fields one by
     * one.
     */
    public UserEntity() {
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    /**
     * Fields are read in the same order writeToParcel writes them; changing one order without the
     * other shifts every value after that point.
     */
    protected UserEntity(Parcel in) {
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        photo = in.readString();
        deviceId = in.readString();
        userKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString also carries null, so a missing field comes back as null.
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(photo);
        dest.writeString(deviceId);
        dest.writeString(userKey);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single objects and arrays of them.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
