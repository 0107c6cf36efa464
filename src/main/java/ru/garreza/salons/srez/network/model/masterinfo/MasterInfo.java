package ru.garreza.salons.srez.network.model.masterinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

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

    protected MasterInfo(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        professionName = in.readString();
        desc = in.readString();
        instagram = in.readString();
        photo = in.readString();
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(professionName);
        dest.writeString(desc);
        dest.writeString(instagram);
        dest.writeString(photo);
        dest.writeValue(typeId);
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
