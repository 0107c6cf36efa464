/*
 * Hosts either the sign-in or the sign-up screen as the first fragment in R.id.container, chosen
 * by the IS_SIGN_IN boolean extra of the launching intent. It hides the bottom navigation of the
 * shared activity_base layout.
 */
package ru.garreza.salons.srez.ui.home.sign;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.garreza.salons.srez.BaseActivity;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.enums.Extra;

public class SignActivity extends BaseActivity {

    /**
     * VerifyPinFragment passes this result code to setResult on success, so a caller checking the
     * result must compare against 200.
     */
    public static final int RESULT_OK = 200;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bottomNavigationView.setVisibility(View.GONE);
        showFirstFragment();
    }

    private void showFirstFragment() {
        // A missing extra reads as false, so the sign-up form is the default.
        if (getIntent().getBooleanExtra(Extra.IS_SIGN_IN.name(), false))
            showFragment(R.id.container, new SignInFragment(), "", true, false);
        else
            showFragment(R.id.container, new SignUpFragment(), "", true, false);
    }
}
