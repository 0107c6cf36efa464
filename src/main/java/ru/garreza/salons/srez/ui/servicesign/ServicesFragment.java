/*
 * Shows the services of one subtype as a two-column grid of checkable tiles. newInstance puts the
 * subtype in the arguments, init reads it back, and initRecyclerView fills the grid from that
 * local copy without any request. Selection follows the same pattern as the barber grid. Checking
 * the first service fetches masters, setData reloads the types for the first master, and
 * updateServices swaps in the fresh copy of the same subtype, matched by id. Unchecking the last
 * service outside the master flow requests the service types with no filters.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.garreza.salons.srez.BaseListFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.enums.Choose;
import ru.garreza.salons.srez.enums.Extra;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.masterinfo.MasterInfo;
import ru.garreza.salons.srez.network.model.services.Service;
import ru.garreza.salons.srez.network.model.services.ServiceSubtype;
import ru.garreza.salons.srez.network.model.services.ServiceType;
import ru.garreza.salons.srez.ui.adapter.ServiceAdapter;
import ru.garreza.salons.srez.ui.adapter.utils.ItemOffsetDecoration;

public class ServicesFragment extends BaseListFragment implements ServiceAdapter.onClickListener,
        ServiceInfoDialog.Listener {
    private ServiceAdapter serviceAdapter;
    /**
     * Set from the arguments in init and replaced in updateServices by the server's copy with the
     * same id.
     */
    private ServiceSubtype serviceSubtype;

    /**
     * The subtype travels as a Parcelable in the arguments, so it is still available when the
     * system recreates the fragment.
     */
    public static ServicesFragment newInstance(ServiceSubtype serviceSubtype) {
        Bundle args = new Bundle();
        ServicesFragment fragment = new ServicesFragment();
        args.putParcelable(Extra.SERVICES_SUBTYPE.name(), serviceSubtype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Without arguments serviceSubtype stays null, and getServices then shows nothing.
        if (getArguments() != null) {
            serviceSubtype = getArguments().getParcelable(Extra.SERVICES_SUBTYPE.name());
        }

    }

    @Override
    protected void initRecyclerView() {
        serviceAdapter = new ServiceAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, true));
        recyclerView.setAdapter(serviceAdapter);
        // The price mode is configured before the services are handed over, so the first render
        // uses it.
        setPriceServicesData();
        getServices();
    }

    /**
     * The service flow shows the service's own prices, while the master and repeat flows pass the
     * current master's type id and so need a current master. Other Choose values leave the adapter
     * unchanged.
     */
    private void setPriceServicesData() {
        switch (appointmentData.getChoose()) {
            case service:
                serviceAdapter.setDataForPrice(false, null);
                break;
            case master:
                serviceAdapter.setDataForPrice(true, appointmentData.getCurrentMaster().getTypeId());
                break;
            case repeat:
                serviceAdapter.setDataForPrice(true, appointmentData.getCurrentMaster().getTypeId());
                break;
        }
    }

    private void getServices() {
        // A null subtype or a null or empty service list leaves the grid empty; nothing is fetched
        // as a fallback.
        if (serviceSubtype != null && serviceSubtype.getServices() != null && serviceSubtype.getServices().size() != 0) {
            serviceAdapter.setServices(serviceSubtype.getServices(), appointmentData.getSelectServicesIdsList());
        }
    }

    /**
     * SUCCESS branches on the response type: a master list triggers a reload filtered by the first
     * master, and a service-type list refreshes the grid.
     */
    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
            case SUCCESS:
                hideProgressBar();
                switch (objectResponse.getTypeResponse()) {
                    case GET_MASTERS:
                        List<MasterInfo> list = (List<MasterInfo>) objectResponse.getObject();
                        // Only list.get(0) is used; with masters [12, 7], the catalogue is
                        // reloaded for master 12.
                        if (list != null && list.size() != 0) {
                            RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(),
                                    null, list.get(0).getId()).observe(this, this::setData);
                        } else {
                            // No master offers the chosen set, so the checkmarks and the stored
                            // selection are both cleared and a toast explains why.
                            serviceAdapter.clearSelection();
                            appointmentData.getSelectServices().clear();
                            updateAppointmentData();
                            showToast(R.string.service_master_error);
                        }
                        break;
                    case GET_SERVICES_TYPE:
                        if (objectResponse != null) {
                            updateServices(objectResponse);
                        }

                }
                break;
        }
    }

    @Override
    public void onChecked(Service service) {
        // Services are equal when their ids are, so contains() finds one already chosen.
        if (!appointmentData.getSelectServices().contains(service)) {
            appointmentData.addSelectedServices(service);
            updateAppointmentData();
            // Masters are requested only when the selection grows from zero to one, and never in
            // the master flow, where the master is already chosen.
            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                RestRepository.getInstance()
                        .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                        .observe(this, this::setData);
            }
        }
    }

    @Override
    public void onUnChecked(Service service) {
        // The service is removed before the emptiness check below, so unchecking the only selected
        // service makes the size 0.
        appointmentData.removeSelectedServices(service);
        if (appointmentData.getSelectServices() != null && appointmentData.getSelectServices().size() == 0
                && appointmentData.getChoose() != Choose.master) {
            // Both filters are null, so the whole catalogue comes back and updateServices restores
            // this subtype's unnarrowed service list.
            RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(),
                    null, null)
                    .observe(this, this::setData);
            appointmentData.getSelectServices().clear();
        }
        updateAppointmentData();
    }

    @Override
    public void onInfo(Service service) {
        Integer id = null;
        boolean isMaster = false;
        // A master-type price is shown only when a current master exists; otherwise the dialog
        // uses the service's own prices.
        if (appointmentData.getCurrentMaster() != null) {
            id = appointmentData.getCurrentMaster().getTypeId();
            isMaster = true;
        }
        ServiceInfoDialog dialog = new ServiceInfoDialog(getContext(), service, isMaster, id, this);
        dialog.show();
    }


    @Override
    public void onSelect(Service service) {
        if (!appointmentData.getSelectServices().contains(service)) {
            appointmentData.addSelectedServices(service);
            updateAppointmentData();
            // Pushing the full id list checks the tile for the service chosen in the dialog.
            serviceAdapter.setSelectServices(appointmentData.getSelectServicesIdsList());
            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                RestRepository.getInstance()
                        .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                        .observe(this, this::setData);
            }
        }
    }

    /**
     * Flattens every subtype in the response, then keeps the one whose id equals the current
     * subtype's. For example, with current id 5 and subtypes 2, 5 and 9, subtype 5 replaces the
     * field. If none matches, the old copy stays. The raw response is also stored on
     * appointmentData.
     */
    private void updateServices(ObjectResponse objectResponse) {
        List<ServiceType> serviceTypes = (List<ServiceType>) objectResponse.getObject();
        List<ServiceSubtype> serviceSubtypes = new ArrayList<>();

        for (ServiceType serviceType : serviceTypes) {
            if (serviceType.getServicesSubType() != null && serviceType.getServicesSubType().size() != 0) {
                serviceSubtypes.addAll(serviceType.getServicesSubType());
            }
        }

        for (ServiceSubtype serviceSubtype : serviceSubtypes) {
            // Ids are plain ints, so == compares their values.
            if (serviceSubtype.getId() == this.serviceSubtype.getId()) {
                this.serviceSubtype = serviceSubtype;
            }
        }

        serviceAdapter.setServices(this.serviceSubtype.getServices(), appointmentData.getSelectServicesIdsList());
        appointmentData.setSevices(objectResponse);
        updateAppointmentData();
    }
}
