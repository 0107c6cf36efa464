/*
 * Lists the salons of one city, chosen either from the user's location or from a dialog of city
 * names. When a location arrives, the server is asked for the nearest city by coordinates; if
 * location permission is refused, the same request goes out with null coordinates. Both the
 * GET_CITY answer and a city picked from the options-menu dialog reach salonSortForCity. It
 * filters appointmentData's salons to that city and, when a location is known, orders them by
 * distance.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import ru.garreza.salons.srez.BaseSalonInfoFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.salonInfo.SalonsInfo;
import ru.garreza.salons.srez.network.model.salonInfo.geo.Nearest;

public class SalonInfoCityFragment extends BaseSalonInfoFragment {
    /**
     * Null until onLocation runs; it decides whether city results are only filtered or also sorted
     * by distance.
     */
    private Location location = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the geo menu, whose action_geo item opens the city dialog.
        inflater.inflate(R.menu.menu_geo, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_geo) {
            // stopLocation is called before the dialog opens, but a location already stored is
            // kept and still used to sort the chosen city's salons.
            stopLocation();
            showDialogCites();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void locationPermissionDenial() {
        RestRepository.getInstance().getCity(null, null).observe(this, this :: setData);
    }

    @Override
    protected void onLocation(Location location) {
        this.location = location;
        RestRepository.getInstance().getCity(location.getLatitude(), location.getLongitude()).observe(this,
                this :: setData);
    }

    private void showDialogCites() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The tapped position indexes the same cities list the dialog was built from, so the name
        // passed on matches the row shown.
        builder.setItems(cities.toArray(new CharSequence[cities.size()]), (dialog, position) ->
                salonSortForCity(cities.get(position)));
        builder.create().show();
    }

    /**
     * Matching is case-insensitive, so a town name that differs only in case from a salon's city
     * still selects it. The title shows the city as passed in, and no match gives the adapter an
     * empty list.
     */
    private void salonSortForCity(String city) {
        List<SalonsInfo> salons = new ArrayList<>();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(city);
        for (SalonsInfo salonsInfo : appointmentData.getSalons()) {
            if (salonsInfo.getCityName().equalsIgnoreCase(city)) {
                salons.add(salonsInfo);
            }
        }

        if (location == null) {
            salonInfoAdapter.setData(salons);
            salonInfoAdapter.notifyDataSetChanged();
        } else {
            salonsSort(salons);
        }
    }

    private void salonsSort(List<SalonsInfo> salons) {

        // The check on appointmentData's salons only guards; distances are computed over the
        // filtered list passed in.
        if (location != null && appointmentData.getSalons() != null) {
            // Location.distanceBetween writes the distance in metres to element 0 and the bearings
            // to the next two, so three places suffice; only element 0 is read.
            float[] resultDistance = new float[5];
            for (SalonsInfo salonsInfo : salons) {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        salonsInfo.getLat(), salonsInfo.getLon(), resultDistance);
                // The distance is written onto the salon objects themselves, which are the same
                // objects held in appointmentData's salon list.
                salonsInfo.setDistance(resultDistance[0]);
            }
            salonInfoAdapter.setData(sortByDistance(salons));
            salonInfoAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Only SUCCESS and ERROR are handled, so LOADING changes no progress bar here, and only
     * GET_CITY responses are acted on.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {
                    case GET_CITY:
                        if (response.getObject() != null) {
                            // The nearest town's name takes the same path as a city picked in the
                            // dialog.
                            salonSortForCity(((Nearest)response.getObject()).getTown().getTownName());
                        }
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                break;
        }
    }
}
