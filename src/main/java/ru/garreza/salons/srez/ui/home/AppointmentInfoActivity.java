package ru.garreza.salons.srez.ui.home;

import ru.garreza.salons.srez.BaseActivity;
import ru.garreza.salons.srez.R;

/**
 * Shows one of the user's appointments and cancels it.
 */
public class AppointmentInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_bar;
    }
}
