/*
 * Shows every service of the current salon as a two-column grid of checkable tiles and keeps the
 * shared appointmentData selection in step with it. initRecyclerView sets up the adapter and its
 * price mode, then requests service types filtered by the selected ids, and every network result
 * lands in setData. Outside the master flow, checking the first service requests masters for the
 * selection. setData then reloads the service types for the first master returned, so the grid
 * narrows to what that master offers. If no master fits, the selection is dropped and a toast is
 * shown.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.garreza.salons.srez.BaseListFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.enums.Choose;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.masterinfo.MasterInfo;
import ru.garreza.salons.srez.network.model.services.Service;
import ru.garreza.salons.srez.network.model.services.ServiceSubtype;
import ru.garreza.salons.srez.network.model.services.ServiceType;
import ru.garreza.salons.srez.ui.adapter.ServiceAdapter;
import ru.garreza.salons.srez.ui.adapter.utils.ItemOffsetDecoration;

public class ServiceGridForBarber extends BaseListFragment implements ServiceAdapter.onClickListener,
        ServiceInfoDialog.Listener {
    /**
     * Created in initRecyclerView; the click handlers below use it, so they assume the view has
     * been built.
     */
    private ServiceAdapter serviceAdapter;

    @Override
    protected void init() {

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
        // Price mode is set before any data arrives, so the first setServices call already renders
        // with the right price source.
        setPriceServicesData();
        // Observing with this fragment as owner ties the subscription to its lifecycle; LOADING,
        // SUCCESS and ERROR states all come back through setData.
        RestRepository.getInstance().
                getServicesType(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null)
                .observe(this, this::setData);
    }

    /**
     * getMasters and getServicesType results share this callback, so the response type, not the
     * caller, decides what a SUCCESS does.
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
                        // Only the first master is used: with masters [12, 7], services are
                        // reloaded for master 12 with no service-id filter.
                        if (list != null && list.size() != 0) {
                            RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(),
                                    null, list.get(0).getId()).observe(this, this::setData);
                        } else {
                            // No master can do the chosen set, so both the tile checkmarks and the
                            // stored selection are cleared before the shared state is republished.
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


    /**
     * Flattens the type → subtype → service tree into one list, skipping null or empty subtype
     * lists and null service lists; two subtypes holding 3 and 2 services give a grid of 5. The
     * raw response is also stored on appointmentData.
     */
    private void updateServices(ObjectResponse objectResponse) {
        List<ServiceType> serviceTypes = (List<ServiceType>) objectResponse.getObject();
        List<ServiceSubtype> serviceSubtypes = new ArrayList<>();

        for (ServiceType serviceType : serviceTypes) {
            if (serviceType.getServicesSubType() != null && serviceType.getServicesSubType().size() != 0) {
                serviceSubtypes.addAll(serviceType.getServicesSubType());
            }
        }
        List<Service> services = new ArrayList<>();
        for (ServiceSubtype serviceSubtype : serviceSubtypes) {
            if (serviceSubtype.getServices() != null) {
                services.addAll(serviceSubtype.getServices());
            }
        }
        serviceAdapter.setServices(services, appointmentData.getSelectServicesIdsList());
        appointmentData.setSevices(objectResponse);
        updateAppointmentData();
    }

    /**
     * In the service flow no master is known, so prices come from the service itself; the master
     * and repeat flows use the current master's type id, so a current master must exist there.
     * Other Choose values leave the adapter as it is.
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

    @Override
    public void onChecked(Service service) {
        // Services are equal when their ids are, so contains() finds one already chosen.
        if (!appointmentData.getSelectServices().contains(service)) {
            appointmentData.addSelectedServices(service);
            updateAppointmentData();
            // Masters are fetched only on the step from zero to one selected service, and never in
            // the master flow, where the master is already fixed.
            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                RestRepository.getInstance()
                        .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                        .observe(this, this::setData);
            }
        }
    }

    @Override
    public void onUnChecked(Service service) {
        appointmentData.removeSelectedServices(service);
        // Removal ran first, so this sees the list without the service; emptying it outside the
        // master flow reloads the service types to undo the narrowing done for a master.
        if (appointmentData.getSelectServices() != null && appointmentData.getSelectServices().size() == 0
                && appointmentData.getChoose() != Choose.master) {
            RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(),
                    appointmentData.getSelectServicesIds(), null)
                    .observe(this, this::setData);
            appointmentData.getSelectServices().clear();
        }
        updateAppointmentData();
    }

    @Override
    public void onInfo(Service service) {
        // With no current master, id stays null and isMaster false, so the dialog falls back to
        // the service's own price fields.
        Integer id = null;
        boolean isMaster = false;
        if (appointmentData.getCurrentMaster() != null) {
            id = appointmentData.getCurrentMaster().getTypeId();
            isMaster = true;
        }
        ServiceInfoDialog dialog = new ServiceInfoDialog(getContext(), service, isMaster, id, this);
        dialog.show();
    }


    @Override
    public void onSelect(Service service) {
        // Unlike onChecked, the adapter is refreshed because the dialog bypassed the grid's own
        // checkbox.
        if (!appointmentData.getSelectServices().contains(service)) {
            appointmentData.addSelectedServices(service);
            updateAppointmentData();
            serviceAdapter.setSelectServices(appointmentData.getSelectServicesIdsList());
            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                RestRepository.getInstance()
                        .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                        .observe(this, this::setData);
            }
        }
    }
}
