/*
 * Confirms a phone number with an SMS PIN and then loads the user's account. A post click sends
 * the phone and the trimmed PIN to activateByPhone. When setData receives the device_activated
 * message with a user key, it requests the user info with that key. The user info reply is stored
 * through DataRepository, whose onDone callback returns the saved UserEntity to the activity as
 * its result and closes it. Both requests share setData and are told apart by response type, so
 * they must run in this order.
 */
package ru.garreza.salons.srez.ui.home.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.garreza.salons.srez.BaseFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.database.DataRepository;
import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.enums.Extra;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.personalarea.UserInfo;
import ru.garreza.salons.srez.network.model.sign.request.ActivateByPhoneRequest;
import ru.garreza.salons.srez.network.model.sign.response.ActivateDevice;

public class VerifyPinFragment extends BaseFragment implements TextWatcher, DataRepository.dbObjectCallback {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pinTextInputLayout)
    TextInputLayout tlPin;
    @BindView(R.id.et_pin)
    TextInputEditText etPin;
    @BindView(R.id.btn_post)
    Button btnPin;

    /**
     * The phone passed by the sign-in or sign-up form. It becomes the device id of the stored user
     * and of the user-info request.
     */
    private String phone;
    private UserInfo userInfo;

    private static final String SIGN_UP = "signUp";
    private static final String TITLE = "title";
    private static final String PHONE = "phone";

    /**
     * Builds the fragment with its arguments; the title becomes both the heading and the post
     * button text.
     */
    public static VerifyPinFragment newInstance(String title, String phone, boolean isSignUp) {
        Bundle arguments = new Bundle();
        VerifyPinFragment fragment = new VerifyPinFragment();
        arguments.putString(TITLE, title);
        arguments.putBoolean(SIGN_UP, isSignUp);
        arguments.putString(PHONE, phone);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        ButterKnife.bind(this, view);
        etPin.addTextChangedListener(this);
        // Without arguments, phone stays null and onPostClick then sends nothing.
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getString(TITLE));
            btnPin.setText(getArguments().getString(TITLE));
            phone = getArguments().getString(PHONE);
        }
        return view;
    }

    private void setData(final ObjectResponse<?> body) {
        switch (body.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // Only ACTIVATE_BY_PHONE and GET_USER_INFO are handled. Any other response type,
                // or a null object, ends the flow without a message.
                switch (body.getTypeResponse()) {
                    case ACTIVATE_BY_PHONE:
                        if (body.getObject() != null)
                            validationActivate((ActivateDevice) body.getObject());
                        break;
                    case GET_USER_INFO:
                        if (body.getObject() != null) {
                            UserInfo userInfo = (UserInfo) body.getObject();
                            // The phone is recorded as the device id before the info is stored,
                            // matching the entity built in validationActivate.
                            userInfo.setDeviceId(phone);
                            this.userInfo = userInfo;
                            // Passes this fragment as the callback, so the stored result comes
                            // back through onDone.
                            DataRepository.getInstance().insertAllUserDataSignIn(userInfo, this);
                        }
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
            default:
                break;
        }
    }

    private boolean validation() {
        boolean isValid = true;
        if (TextUtils.isEmpty(etPin.getText().toString())) {
            tlPin.setErrorEnabled(true);
            tlPin.setError(getString(R.string.advice_pin_sms));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Server error text takes precedence: a non-empty error message is shown as is, otherwise the
     * generic authorization error. Without an error, the message must equal the localized
     * device_activated resource. A different message shows nothing, and a matching one without a
     * user key shows the authorization error.
     */
    private void validationActivate(ActivateDevice activateDevice) {
        if (activateDevice.getError() != null) {
            if (!TextUtils.isEmpty(activateDevice.getError().getMessage())) {
                showToast(activateDevice.getError().getMessage());
            } else
                showToast(R.string.error_autorization);
        } else {
            if (activateDevice.getMessage() != null && !TextUtils.isEmpty(activateDevice.getMessage().getMessage())
                    && activateDevice.getMessage().getMessage().equals(getString(R.string.device_activated))) {
                if (!TextUtils.isEmpty(activateDevice.getMessage().getXUSERKEY())) {
                    UserEntity userEntity = new UserEntity();
                    userEntity.setUserKey(activateDevice.getMessage().getXUSERKEY());
                    userEntity.setDeviceId(phone);
                    showToast(R.string.response_ok);
                    // The second request carries the user key and the phone, and its reply returns
                    // to setData as GET_USER_INFO.
                    RestRepository.getInstance().getUserInfo(userEntity).observe(this, this::setData);
                } else
                    showToast(R.string.error_autorization);
            }
        }
    }

    /**
     * Expects the saved object to be a UserEntity. It is returned under the USER extra with result
     * code 200, and the hosting activity is finished, closing all of its fragments.
     */
    @Override
    public void onDone(Object o) {
        Intent intent = new Intent();
        UserEntity userEntity = (UserEntity) o;
        intent.putExtra(Extra.USER.name(), userEntity);
        getActivity().setResult(SignActivity.RESULT_OK, intent);
        getActivity().finish();
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_post)
    public void onPostClick() {
        // Both a PIN and a phone are required; a missing phone sends nothing and shows no error.
        if (validation() && !TextUtils.isEmpty(phone)) {
            hideKeyboard();
            ActivateByPhoneRequest activateByPhoneRequest = new ActivateByPhoneRequest();
            activateByPhoneRequest.setPhone(phone);
            activateByPhoneRequest.setCode(etPin.getText().toString().trim());
            RestRepository.getInstance().activateByPhone(phone, activateByPhoneRequest)
                    .observe(this, this::setData);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Editing the PIN hides its error until the next failed check.
        tlPin.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
