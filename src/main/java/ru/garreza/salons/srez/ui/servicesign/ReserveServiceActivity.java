/*
 * Hosts the booking flow. It reads from the intent whether the user books by service, by master or
 * repeats a past visit, loads the salon list and opens the first fragment. For a new booking,
 * showFirstScreen picks the screen from the number of salons and their cities. For a repeat it
 * chains three requests through the same setData: salons, then masters at the matched salon, then
 * the history's service. It finally opens MasterSelectionFragment with that service selected. The
 * AppointmentData held by ReserveServiceViewModel carries the state across these steps.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import butterknife.BindView;

import java.util.List;

import ru.garreza.salons.srez.BaseActivity;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.enums.Choose;
import ru.garreza.salons.srez.enums.Extra;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.masterinfo.MasterInfo;
import ru.garreza.salons.srez.network.model.personalarea.ServiceHistory;
import ru.garreza.salons.srez.network.model.salonInfo.SalonsInfo;
import ru.garreza.salons.srez.network.model.services.Service;
import ru.garreza.salons.srez.ui.servicesign.viewmodel.AppointmentData;
import ru.garreza.salons.srez.ui.servicesign.viewmodel.ReserveServiceViewModel;
import ru.garreza.salons.srez.ui.view.ToolBar;

public class ReserveServiceActivity extends BaseActivity {
    @BindView(R.id.tb)
    ToolBar toolBar;


    /**
     * Filled by the view-model observer; setData and the helpers below read it, so it must be set
     * before the first salons response is handled.
     */
    AppointmentData appointmentData;
    /**
     * Set only when the intent asks for a repeat; the repeat chain reads its salon, master and
     * service ids.
     */
    ServiceHistory serviceHistory;
    ReserveServiceViewModel reserveServiceViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(toolBar);
        reserveServiceViewModel = ViewModelProviders.of(this).get(ReserveServiceViewModel.class);
        // Runs each time the view model publishes appointment data, and each run reapplies the
        // Choose from the intent extras to the new instance.
        reserveServiceViewModel.getAppointmenData().observe(this, appointmentData -> {
            this.appointmentData = appointmentData;
            if (getIntent().getExtras() != null && getIntent().getExtras().get(Extra.CHOOSE.name()) != null) {
                Choose choose = (Choose) getIntent().getExtras().get(Extra.CHOOSE.name());
                this.appointmentData.setChoose(choose);
                // The parcelable history is read only for a repeat; every other choice leaves
                // serviceHistory null.
                if (choose == Choose.repeat) {
                    serviceHistory = getIntent().getExtras().getParcelable(Extra.SERVICE_HISTORY.name());
                }
            }
        });
        // Every request in this activity reports back to setData, which tells the responses apart
        // by getTypeResponse.
        RestRepository.getInstance().getSalons().observe(this, this :: setData);
    }

    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {
                    case GET_SALONS:
                        // Any choice other than repeat goes to showFirstScreen even with a null
                        // object, where the missing list gets the salon error toast; a repeat with
                        // a null object stops here.
                        if (appointmentData.getChoose() != Choose.repeat) {
                            showFirstScreen((List<SalonsInfo>) response.getObject());
                        } else if  (response.getObject() != null){
                            setCurrentSalon((List<SalonsInfo>) response.getObject());
                        }
                        break;
                    case GET_MASTERS :
                        if (response.getObject() != null) {
                            setCurrentMaster((List<MasterInfo>) response.getObject());
                        }
                        break;
                    case GET_SERVICES :
                        if (response.getObject() != null) {
                            setServices((List<Service>) response.getObject());
                        }
                        break;

                }
                break;
            // A failed request at any step of the chain shows the network error toast and ends the
            // flow.
            case ERROR:
                hideProgressBar();
                showToast(getString(R.string.network_error));
                break;
        }
    }

    /**
     * First repeat step: the salon whose id equals the history's salon becomes current, and its
     * masters are requested with the history's master id as the last argument. If no id matches,
     * the chain stops without a message.
     */
    private void setCurrentSalon(List<SalonsInfo> salonsInfos) {
        if (salonsInfos != null && salonsInfos.size() != 0) {
            for (SalonsInfo salonsInfo : salonsInfos) {
                if (salonsInfo.getId().equals(serviceHistory.getSalon())) {
                    appointmentData.setCurrentSalon(salonsInfo);
                    RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                            null, null, serviceHistory.getMaster().getId()).observe(this, this :: setData);

                }
            }
        } else {
            showToast(getString(R.string.salons_error));
        }
    }

    /**
     * Second repeat step: the returned master whose id equals the history's master becomes
     * current, and the history's service is then requested from the current salon. If none
     * matches, the chain stops.
     */
    private void setCurrentMaster(List<MasterInfo> masterInfos) {
        if (masterInfos != null && masterInfos.size() != 0) {
            for (MasterInfo master : masterInfos) {
                if (master.getId().equals(serviceHistory.getMaster().getId())) {
                    appointmentData.setCurrentMaster(master);
                    RestRepository.getInstance().getServices(appointmentData.getCurrentSalon().getId(), serviceHistory.getServiceId())
                            .observe(this, this:: setData);
                }
            }
        } else {
            showToast(getString(R.string.salons_error));
        }
    }

    /**
     * Last repeat step: the returned services become the selection and MasterSelectionFragment
     * opens with an empty title; an empty list shows the salon error toast instead.
     */
    private void setServices(List<Service> services) {
        if (services != null && services.size() != 0) {
            appointmentData.setSelectedServices(services);
            showFragment(R.id.container, new MasterSelectionFragment(), "", true, false);
        } else {
            showToast(getString(R.string.salons_error));
        }
    }


    /**
     * With one salon, the salon list is skipped and the screen depends on Choose: categories (a
     * barbershop's grid of services) for service, masters for master. Any other Choose opens
     * nothing. Salons all in one city are listed without the city choice.
     */
    private void showFirstScreen(List<SalonsInfo> salonsInfos) {
        if (salonsInfos != null && salonsInfos.size() != 0) {
            // Only a multi-salon list is stored in appointmentData; a single salon becomes the
            // current salon directly.
            if (salonsInfos.size() > 1) {
                appointmentData.setSalons(salonsInfos);
                reserveServiceViewModel.setAppointmentLiveData(appointmentData);
                showFragment(R.id.container, inOneCity(salonsInfos) ? new SalonInfoFragment() : new SalonInfoCityFragment(),
                        getString(R.string.salons), true, false);
            } else {
                appointmentData.setCurrentSalon(salonsInfos.get(0));
                reserveServiceViewModel.setAppointmentLiveData(appointmentData);
                switch (appointmentData.getChoose()) {
                    case service:
                        showFragment(R.id.container, salonsInfos.get(0).isBarbershop() ? new ServiceGridForBarber()
                                : new SubCategorysFragment(), getString(R.string.category_services), true, false);
                        break;
                    case master:
                        showFragment(R.id.container, new MastersFragment(), getString(R.string.masters), true, false);
                        break;
                }
            }
        } else {
            showToast(getString(R.string.salons_error));
        }
    }

    /**
     * Compares every city name with the first one using exact, case-sensitive equals. A single
     * salon counts as one city, while A, A, B returns false at the third entry.
     */
    private boolean inOneCity(List<SalonsInfo> salonsInfos) {
        for (SalonsInfo salonsInfo : salonsInfos) {
            if (!salonsInfo.getCityName().equals(salonsInfos.get(0).getCityName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Layout handed to BaseActivity; it must contain the tb toolbar bound here and the
        // container id that showFragment targets.
        return R.layout.activity_action_bar;
    }
}
