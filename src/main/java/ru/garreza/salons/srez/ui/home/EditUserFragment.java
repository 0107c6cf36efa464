/*
 * Edits the signed-in user's profile. The first non-null user from UserDataViewMode fills the form
 * once. A picked image is read through the content resolver into the Base64 string photo. Saving
 * sends name and e-mail with updateUser. setData then sends the photo upload, if one is pending,
 * through the same observer, and keeps the server's UserInfo in saved until
 * DataRepository.updateUser stores it and the screen closes.
 */
package ru.garreza.salons.srez.ui.home;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ru.garreza.salons.srez.BaseFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.database.DataRepository;
import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.enums.TypeResponse;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.personalarea.UploadPhoto;
import ru.garreza.salons.srez.network.model.personalarea.UserInfo;
import ru.garreza.salons.srez.ui.viewmodel.UserDataViewMode;

/**
 * Edits the signed-in user's name and e-mail, and the photo picked in the system's picker; the
 * server's answer is stored, so the profile shows the change.
 */
public class EditUserFragment extends BaseFragment {

    /**
     * Request code that links onActivityResult back to the picker started in onPhotoClick.
     */
    private static final int PICK_PHOTO = 114;

    @BindView(R.id.iv_user_icon)
    ImageView ivUser;
    @BindView(R.id.nameTextInputLayout)
    TextInputLayout tlName;
    @BindView(R.id.namelTextInputEditText)
    TextInputEditText etName;
    @BindView(R.id.emailTextInputEditText)
    TextInputEditText etEmail;
    @BindView(R.id.etphone)
    TextInputEditText etPhone;

    private UserEntity userEntity;
    /** The picked photo, Base64, until it is sent. */
    private String photo;
    /**
     * Holds the answer to the name and e-mail update. The upload branch of setData writes the new
     * photo into it, so it must be filled first.
     */
    private UserInfo saved;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_user, container, false);
        ButterKnife.bind(this, view);
        // The observer can fire again whenever the stored user changes. showUser ignores every
        // call after the first non-null user, so values the user has typed are not overwritten.
        ViewModelProviders.of(this).get(UserDataViewMode.class).getUser().observe(this, this::showUser);
        return view;
    }

    private void showUser(UserEntity user) {
        if (user != null && userEntity == null) {
            userEntity = user;
            etName.setText(user.getName());
            etEmail.setText(user.getEmail());
            etPhone.setText(user.getPhone());
            Glide.with(this).load(user.getPhoto()).into(ivUser);
        }
    }

    @OnClick(R.id.btn_photo)
    public void onPhotoClick() {
        // Lets any app that returns an image answer. The result comes back in onActivityResult
        // under PICK_PHOTO.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored, and any
        // photo picked earlier is kept.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the whole image in 8 KB chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // NO_WRAP produces one line without inserted line breaks.
                photo = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
                // The preview is loaded from the URI, not from the encoded bytes.
                Glide.with(this).load(data.getData()).into(ivUser);
            } catch (IOException e) {
                // A read failure shows the generic network message and leaves photo as it was.
                showToast(R.string.network_error);
            }
        }
    }

    @OnClick(R.id.btn_post)
    public void onSaveClick() {
        // An empty name stops the save and marks the field. E-mail is sent even when it is empty.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            tlName.setErrorEnabled(true);
            tlName.setError(getString(R.string.error_empty_name));
            return;
        }
        // Nothing is sent until a user has been observed, since both requests take userEntity.
        if (userEntity != null) {
            hideKeyboard();
            UserInfo userInfo = new UserInfo();
            userInfo.setName(etName.getText().toString());
            userInfo.setEmail(etEmail.getText().toString());
            RestRepository.getInstance().updateUser(userEntity, userInfo).observe(this, this::setData);
        }
    }

    /**
     * The edited data comes back first; a new photo is sent after it. Both are stored once done.
     */
    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // Any SUCCESS that is not UPDATE_USER_DATA is taken as the answer to the photo
                // upload.
                if (objectResponse.getTypeResponse() == TypeResponse.UPDATE_USER_DATA) {
                    saved = (UserInfo) objectResponse.getObject();
                    if (photo != null) {
                        // The upload reports to this same method, so the progress bar shows again
                        // and its SUCCESS takes the else branch.
                        RestRepository.getInstance().uploadUserPhoto(userEntity, photo).observe(this, this::setData);
                        // Returns without storing anything until the upload has answered.
                        return;
                    }
                } else {
                    saved.setPhoto(((UploadPhoto) objectResponse.getObject()).getPhoto());
                }
                // Stores the merged answer, and finish runs from the store's callback once storing
                // is done.
                DataRepository.getInstance().updateUser(saved, o -> finish());
                break;
            case ERROR:
                hideProgressBar();
                // Any failure, including an upload that fails after a successful update, leaves
                // the local user unchanged.
                showToast(R.string.network_error);
                break;
        }
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        finish();
    }
}
