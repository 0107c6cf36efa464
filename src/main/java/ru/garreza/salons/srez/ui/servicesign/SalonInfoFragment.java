/*
 * Lists every salon in appointmentData for the single-city case, and sets the action bar title to
 * salons each time the fragment resumes. Without location permission the list is shown in its
 * stored order. With a location, each salon gets its distance from the user, and the list goes
 * through sortByDistance before display.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.location.Location;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import ru.garreza.salons.srez.BaseSalonInfoFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.network.model.salonInfo.SalonsInfo;

public class SalonInfoFragment extends BaseSalonInfoFragment {

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.salons);
    }


    @Override
    protected void locationPermissionDenial() {
        // Both checks keep a null list away from the adapter; if either is null, the adapter keeps
        // its current data.
        if (appointmentData != null) {
            if (appointmentData.getSalons() != null) {
                salonInfoAdapter.setData(appointmentData.getSalons());
            }
        }
    }

    @Override
    protected void onLocation(Location location) {
        salonsSort(location);
    }

    /**
     * Distances are stored on the salon objects in appointmentData, so they stay on that list for
     * later readers; distanceBetween puts the metres in element 0.
     */
    private void salonsSort(Location location) {

        if (location != null && appointmentData.getSalons() != null) {
            List<SalonsInfo> data = appointmentData.getSalons();
            float[] resultDistance = new float[5];
            for (SalonsInfo salonsInfo : data) {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        salonsInfo.getLat(), salonsInfo.getLon(), resultDistance);
                salonsInfo.setDistance(resultDistance[0]);
            }
            salonInfoAdapter.setData(sortByDistance(data));
            salonInfoAdapter.notifyDataSetChanged();
        }
    }
}
