package ru.garreza.salons.srez.ui.home;

import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.TestUtil;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestUtil.resetSingletons();
    }

    @Test
    public void startsOnEntranceWithoutUser() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestUtil.waitFor(() -> current(activity) instanceof EntranceFragment);
        assertEquals(R.id.action_my_services, activity.bottomNavigationView.getSelectedItemId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sign_in).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sign_up).getVisibility());
    }

    static Fragment current(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
