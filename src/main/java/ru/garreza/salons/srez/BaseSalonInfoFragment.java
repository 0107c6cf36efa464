/*
 * Shows the booking's salons in a spaced vertical list and gathers their cities. It then gets the
 * phone's location once permission is there, asking for it first if needed. Each location, whether
 * a provider's last fix or a later update, goes to the subclass's onLocation, which can be called
 * several times. Updates stop when the view is destroyed or a salon is tapped. The tap stores the
 * salon in the shared booking before the next screen opens, so that screen's onCreate reads it.
 */
package ru.garreza.salons.srez;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.garreza.salons.srez.network.model.salonInfo.SalonsInfo;
import ru.garreza.salons.srez.ui.adapter.SalonInfoAdapter;
import ru.garreza.salons.srez.ui.adapter.utils.VerticalSpaceItemDecoration;
import ru.garreza.salons.srez.ui.servicesign.MastersFragment;
import ru.garreza.salons.srez.ui.servicesign.ServiceGridForBarber;
import ru.garreza.salons.srez.ui.servicesign.SubCategorysFragment;

/**
 * The salon list: asks for the location (onLocation, or locationPermissionDenial when refused),
 * and a tap on a salon makes it the booking's salon and opens the next screen of the Choose.
 */
public abstract class BaseSalonInfoFragment extends BaseFragment implements SalonInfoAdapter.onClickListener,
        LocationListener {

    /**
     * This is the request code that onRequestPermissionsResult matches to pick out this permission
     * request.
     */
    private static final int LOCATION_ID = 113;

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    protected SalonInfoAdapter salonInfoAdapter;
    /** The salons' cities, each once, in the salons' order. */
    protected List<String> cities = new ArrayList<>();
    private LocationManager locationManager;

    protected abstract void onLocation(Location location);

    protected abstract void locationPermissionDenial();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salons, container, false);
        ButterKnife.bind(this, view);
        salonInfoAdapter = new SalonInfoAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.category_spacing)));
        recyclerView.setAdapter(salonInfoAdapter);
        // cities is a field that outlives the view, so when the view is made again, for example on
        // return through the back stack, the contains check keeps cities from doubling; salons in
        // cities A, B, A give [A, B].
        for (SalonsInfo salonsInfo : appointmentData.getSalons()) {
            if (!cities.contains(salonsInfo.getCityName())) {
                cities.add(salonsInfo.getCityName());
            }
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the fragment, so the answer comes back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_ID);
        } else {
            startLocation();
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_ID) {
            // An empty result, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                locationPermissionDenial();
            }
        }
    }

    /**
     * The last known location answers at once; updates follow from every enabled provider.
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the providers enabled right now are used; if none is enabled, no location arrives
        // and onLocation is never called.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                onLocation(last);
            }
            // Updates are asked for at most every 60000 ms and after moves of at least 100 m,
            // separately for each provider.
            locationManager.requestLocationUpdates(provider, 60000, 100, this);
        }
    }

    protected void stopLocation() {
        // locationManager stays null until startLocation runs, for example when permission was
        // never given.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping here keeps updates from reaching onLocation after the view is gone.
        stopLocation();
        super.onDestroyView();
    }

    @Override
    public void onLocationChanged(Location location) {
        onLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Sorts in place, nearest first, and returns the same list.
     */
    protected List<SalonsInfo> sortByDistance(List<SalonsInfo> salons) {
        // Float.compare sorts in ascending order, so distances 3.5 and 1.2 come out as 1.2, then
        // 3.5.
        Collections.sort(salons, (s1, s2) -> Float.compare(s1.getDistance(), s2.getDistance()));
        return salons;
    }

    /**
     * By service a barbershop opens its flat grid of services, another salon the categories;
     * by master the salon's masters.
     */
    @Override
    public void onClick(SalonsInfo salonsInfo) {
        // Updates are stopped before leaving, because this screen is about to be replaced.
        stopLocation();
        appointmentData.setCurrentSalon(salonsInfo);
        // The booking is saved before showFragment, so the next screen, which reads it in its
        // onCreate, sees this salon.
        updateAppointmentData();
        // Any Choose other than service or master only saves the salon and stays on this screen.
        switch (appointmentData.getChoose()) {
            case service:
                showFragment(salonsInfo.isBarbershop() ? new ServiceGridForBarber() : new SubCategorysFragment(),
                        getString(R.string.category_services), true, true);
                break;
            case master:
                showFragment(new MastersFragment(), getString(R.string.masters), true, true);
                break;
        }
    }
}
