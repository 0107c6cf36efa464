/*
 * Collects name, email and phone, checks them locally and sends them in one registerByPhone
 * request body. setData observes the LiveData reply and opens VerifyPinFragment with the sign-up
 * title and the unmasked phone. It does so only when the server reports the user_registered
 * message with the new_device type. Every edit in any of the three fields clears the errors of all
 * three. Unlike the sign-in form, it hides the keyboard before sending and shows a toast for a
 * reply with no object.
 */
package ru.garreza.salons.srez.ui.home.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pinball83.maskededittext.MaskedEditText;

import ru.garreza.salons.srez.BaseFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.enums.TypeResponse;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.sign.request.RegisterByPhoneResponse;
import ru.garreza.salons.srez.network.model.sign.response.RegisterByPhone;

public class SignUpFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.nameTextInputLayout)
    TextInputLayout tlName;
    @BindView(R.id.namelTextInputEditText)
    TextInputEditText etName;
    @BindView(R.id.emailTextInputLayout)
    TextInputLayout tlEmail;
    @BindView(R.id.emailTextInputEditText)
    TextInputEditText etEmail;
    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout tlPhone;
    @BindView(R.id.etphone)
    MaskedEditText etPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        ButterKnife.bind(this, view);
        etName.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        return view;
    }

    /**
     * Handles states as the sign-in form does, with two extra rules. The message type must equal
     * the new_device resource. Failures give distinct toasts: error_register_1 for a missing
     * object and error_register_2 for a mismatched message or type. Both comparisons use localized
     * resources, so those texts must match the server's.
     */
    private void setData(final ObjectResponse<?> body) {
        switch (body.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                if (body.getTypeResponse()== TypeResponse.REGISTER_BY_PHONE) {
                    if (body.getObject() != null) {
                        RegisterByPhone registerByPhone = (RegisterByPhone) body.getObject();
                        // The type check puts the resource first, so a null type fails the match
                        // rather than throwing.
                        if (registerByPhone.getMessageBody() != null && !TextUtils.isEmpty(registerByPhone.getMessageBody().getMessage())
                                && registerByPhone.getMessageBody().getMessage().equals(getString(R.string.user_registered))
                                && getString(R.string.new_device).equals(registerByPhone.getMessageBody().getType()))
                            showFragment(VerifyPinFragment.newInstance(getString(R.string.sign_up_title),
                                    etPhone.getUnmaskedText(), false),
                                    "",
                                    true , true);
                        else
                            showToast(R.string.error_register_2);
                    }
                    else
                        showToast(R.string.error_register_1);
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

    /**
     * Every check runs, so all invalid fields are flagged at once; a later check on the same field
     * overwrites an earlier message.
     */
    private boolean validation() {
        boolean isValid = true;
        if (TextUtils.isEmpty(etName.getText().toString())) {
            tlName.setErrorEnabled(true);
            tlName.setError(getString(R.string.error_empty_name));
            isValid = false;
        }
        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            tlEmail.setErrorEnabled(true);
            tlEmail.setError(getString(R.string.error_empty_email));
            isValid = false;
        }
        // An empty email fails this pattern too, so the invalid-email text replaces the
        // empty-email text set just above.
        if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            tlEmail.setErrorEnabled(true);
            tlEmail.setError(getString(R.string.error_invalid_email));
            isValid = false;
        }
        if (TextUtils.isEmpty(etPhone.getUnmaskedText())) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_empty_phone));
            isValid = false;
        }
        // An empty phone fails this pattern as well, so the invalid-phone text replaces the
        // empty-phone text.
        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            isValid = false;
        }

        // Only a non-empty value is length-checked, and it must be exactly 10 characters, so 11
        // digits such as 79991234567 are rejected.
        if (!TextUtils.isEmpty(etPhone.getUnmaskedText()) && etPhone.getUnmaskedText().length()!= 10) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Runs on every keystroke in any field, so fixing one field also hides the other fields'
     * errors.
     */
    private void clearErrors() {
        tlName.setErrorEnabled(false);
        tlEmail.setErrorEnabled(false);
        tlPhone.setErrorEnabled(false);
    }

    @OnClick (R.id.btn_post)
    public void onPostClick() {
        if (validation()) {
            // The keyboard is hidden only after validation passes, so it stays open while the user
            // corrects errors.
            hideKeyboard();
            RegisterByPhoneResponse registerByPhoneResponse = new RegisterByPhoneResponse ();
            registerByPhoneResponse.setPhone(etPhone.getUnmaskedText());
            registerByPhoneResponse.setEmail(etEmail.getText().toString());
            registerByPhoneResponse.setName(etName.getText().toString());
            // The unmasked phone goes both as the request argument and in the body. Each valid
            // click adds another observer for a new request.
            RestRepository.getInstance().registerByPhone(etPhone.getUnmaskedText(), registerByPhoneResponse)
                    .observe(this, this::setData);
        }
    }

    @OnClick (R.id.btn_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearErrors();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

}
