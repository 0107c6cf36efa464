/*
 * Holds one master as read from the server's JSON and carries it between Android components as a
 * Parcelable. The SerializedName fields map snake_case keys to Java names. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and both methods must keep that
 * order. CREATOR rebuilds instances from a parcel, which is how ServiceHistory reads back its
 * nested master.
 */
package ru.garreza.salons.srez.network.model.masterinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A master of a salon; the type id picks the master's prices and times of a service.
 */
public class MasterInfo implements Parcelable {

    private Integer id;
    private String name;
    @SerializedName("profession_name")
    private String professionName;
    private String desc;
    private String instagram;
    private String photo;
    @SerializedName("type_id")
    private Integer typeId;
    /** The dates ("yyyy-MM-dd") the master works, when asked with workingdays. */
    @SerializedName("working_days")
    private List<String> workingDays;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getDesc() {
        return desc;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public List<String> getWorkingDays() {
        return workingDays;
    }

    protected MasterInfo(Parcel in) {
        // readValue pairs with writeValue, which records the value's type, so a null id survives
        // the round trip where readInt would not.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        professionName = in.readString();
        desc = in.readString();
        instagram = in.readString();
        photo = in.readString();
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Pairs with writeStringList, so a null list comes back null and an empty one comes back
        // empty.
        workingDays = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the constructor reads: id, name, professionName, desc, instagram,
        // photo, typeId, workingDays. A new field must go at the same place in both methods.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(professionName);
        dest.writeString(desc);
        dest.writeString(instagram);
        dest.writeString(photo);
        dest.writeValue(typeId);
        dest.writeStringList(workingDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MasterInfo> CREATOR = new Creator<MasterInfo>() {
        @Override
        public MasterInfo createFromParcel(Parcel in) {
            return new MasterInfo(in);
        }

        @Override
        public MasterInfo[] newArray(int size) {
            return new MasterInfo[size];
        }
    };
}
