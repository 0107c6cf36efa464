package ru.garreza.salons.srez.network.model.personalarea;

/**
 * Answer of upload_user_photo: the address of the stored photo.
 */
public class UploadPhoto {

    /**
     * Filled by Gson; null when the answer has no photo field.
     */
    private String photo;

    public String getPhoto() {
        return photo;
    }
}
