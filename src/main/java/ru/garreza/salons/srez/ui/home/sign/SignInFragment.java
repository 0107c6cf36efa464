/*
 * Collects a phone number in a masked field, checks it locally and sends it in a registerByPhone
 * request. setData observes the LiveData reply and opens VerifyPinFragment for the unmasked number
 * when the server message equals the user_registered string. Any edit of the field hides the error
 * left by the last failed check. The request body carries only the phone, while the sign-up form
 * sends the same request with name and email as well.
 */
package ru.garreza.salons.srez.ui.home.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class SignInFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout tlPhone;
    @BindView(R.id.etphone)
    MaskedEditText etPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        ButterKnife.bind(this, view);
        etPhone.addTextChangedListener(this);
        return view;
    }

    /**
     * Observer for each response state: LOADING shows the progress bar, and SUCCESS and ERROR hide
     * it. On SUCCESS only a REGISTER_BY_PHONE reply is handled, and a null object shows nothing.
     * The message must equal the localized user_registered resource exactly, so that resource text
     * has to match what the server returns.
     */
    private void setData(final ObjectResponse<?> body) {
        switch (body.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                if (body.getTypeResponse() == TypeResponse.REGISTER_BY_PHONE) {
                    if (body.getObject() != null) {
                        RegisterByPhone registerByPhone = (RegisterByPhone) body.getObject();
                        if (registerByPhone.getMessageBody() != null && !TextUtils.isEmpty(registerByPhone.getMessageBody().getMessage())
                                && registerByPhone.getMessageBody().getMessage().equals(getString(R.string.user_registered))) {
                            // The verify step gets the sign-in title, the unmasked phone and false
                            // for its sign-up flag.
                            showFragment(VerifyPinFragment.newInstance(getString(R.string.sing_in_title),
                                    etPhone.getUnmaskedText(), false),
                                    "",
                                    true , true);
                        }
                        else
                            showToast(R.string.error_autorization);
                    }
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
     * Both checks run and write the same error, so the result is false if either one fails.
     */
    private boolean validation() {
        boolean isValid = true;
        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            isValid = false;
        }
        // Requires exactly 10 unmasked characters. For example, a 9-character value such as
        // 123456789 fails here even if the pattern check accepts it.
        if (!TextUtils.isEmpty(etPhone.getUnmaskedText()) && etPhone.getUnmaskedText().length()!= 10) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            isValid = false;
        }
        return isValid;
    }

    @OnClick (R.id.btn_post)
    public void onPostClick() {
        // Each click that passes validation starts a new request and adds an observer bound to
        // this fragment's lifecycle.
        if (validation()) {
            RegisterByPhoneResponse registerByPhoneResponse = new RegisterByPhoneResponse ();
            registerByPhoneResponse.setPhone(etPhone.getUnmaskedText());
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
        // Any edit removes the phone error until the next post click.
        tlPhone.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
