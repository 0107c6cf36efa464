package ru.garreza.salons.srez;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ru.garreza.salons.srez.ui.servicesign.viewmodel.AppointmentData;
import ru.garreza.salons.srez.ui.servicesign.viewmodel.ReserveServiceViewModel;

/**
 * Base of the app's fragments: shows fragments, progress and toasts through the BaseActivity,
 * and shares the booking's AppointmentData of the activity's ReserveServiceViewModel.
 */
public abstract class BaseFragment extends Fragment {

    protected AppointmentData appointmentData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation. Changes made here reach the other screens only through
        // updateAppointmentData.
        appointmentData = getViewModel().getAppointmenData().getValue();
    }

    private ReserveServiceViewModel getViewModel() {
        // Scoped to the activity, so every fragment in it gets the same ReserveServiceViewModel
        // instance.
        return ViewModelProviders.of(getActivity()).get(ReserveServiceViewModel.class);
    }

    /**
     * Hands the changed booking back to the view model, so the other screens share it.
     */
    protected void updateAppointmentData() {
        getViewModel().setAppointmentLiveData(appointmentData);
    }

    private Integer getMasterTypeId() {
        // Null when no master is chosen. Price and time then fall back to the totals without a
        // master type.
        return appointmentData.getCurrentMaster() != null ? appointmentData.getCurrentMaster().getTypeId() : null;
    }

    /**
     * The chosen services' price, the master type's when a master is chosen; "от" marks a start
     * price.
     */
    protected String getPriceText() {
        Integer typeId = getMasterTypeId();
        int price = typeId != null ? appointmentData.getSelectServicesPriceForMaster(typeId) : appointmentData.getSelectServicesPrice();
        // With a start price of 1500 this gives "от 1500 р.", without one "1500 р.".
        return (appointmentData.getStartPrice() ? "от " : "") + price + " р.";
    }

    /**
     * The chosen services' time, the master type's when a master is chosen.
     */
    protected String getTimeText() {
        Integer typeId = getMasterTypeId();
        // For 45 minutes this gives "45 мин.".
        return (typeId != null ? appointmentData.getSelectServicesTimeForMaster(typeId) : appointmentData.getSelectServicesTime()) + " мин.";
    }

    protected BaseActivity getBaseActivity() {
        // The cast fails unless the hosting activity extends BaseActivity.
        return (BaseActivity) getActivity();
    }

    protected void showFragment(Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        // The activity's layout must contain R.id.container.
        showFragment(R.id.container, fragment, title, replace, addToBackStack);
    }

    protected void showFragment(@IdRes int containerId, Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        getBaseActivity().showFragment(containerId, fragment, title, replace, addToBackStack);
    }

    protected void showProgressBar() {
        getBaseActivity().showProgressBar();
    }

    protected void hideProgressBar() {
        getBaseActivity().hideProgressBar();
    }

    protected void showToast(@StringRes int message) {
        showToast(getString(message));
    }

    protected void showToast(String message) {
        getBaseActivity().showToast(message);
    }

    /**
     * Goes back: pops the back stack, or finishes the activity when it is empty.
     */
    protected void finish() {
        // Only screens shown with addToBackStack are counted. From a screen shown without it, the
        // whole activity finishes.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    protected void hideKeyboard() {
        // Without a focused view there is no window token, so nothing is hidden.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
