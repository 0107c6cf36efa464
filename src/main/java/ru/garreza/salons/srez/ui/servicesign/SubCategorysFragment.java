/*
 * Lists all service subtypes for the current salon in a vertical list; tapping one opens
 * ServicesFragment for it. In the service flow the catalogue comes from appointmentData, and in
 * the master flow from a getServicesType request filtered by the current master. Both sources
 * deliver to setData, which flattens the types into subtypes for the adapter.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.garreza.salons.srez.BaseListFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.services.ServiceSubtype;
import ru.garreza.salons.srez.network.model.services.ServiceType;
import ru.garreza.salons.srez.ui.adapter.SubCategoryAdapter;
import ru.garreza.salons.srez.ui.adapter.utils.ItemOffsetDecoration;

public class SubCategorysFragment extends BaseListFragment implements SubCategoryAdapter.OnClickListener {
    private SubCategoryAdapter subCategoryAdapter;

    /**
     * The arguments bundle is empty, because this screen reads everything it needs from
     * appointmentData.
     */
    public static SubCategorysFragment newInstance() {
        Bundle args = new Bundle();
        SubCategorysFragment fragment = new SubCategorysFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.category_services);
    }

    @Override
    protected void initRecyclerView() {
        subCategoryAdapter = new SubCategoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
        recyclerView.setAdapter(subCategoryAdapter);
        getServices();
    }

    private void getServices() {
        Integer id = appointmentData.getCurrentSalon().getId();
        // Only the service and master flows start a load; any other Choose value, such as repeat,
        // leaves the list empty.
        switch (appointmentData.getChoose()) {
            case service:
                appointmentData.getServices(id).observe(this, this::setData);
                break;
            case master:
                RestRepository.getInstance()
                        .getServicesType(id, null, appointmentData.getCurrentMaster().getId())
                        .observe(this, this::setData);
                break;
        }
    }

    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // In this screen every SUCCESS carries a list of service types, because both
                // requests in getServices ask for service types.
                List<ServiceType> serviceTypes = (List<ServiceType>) objectResponse.getObject();
                setServices(serviceTypes);
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    /**
     * Subtypes keep the order of their types; types with a null or empty subtype list add nothing.
     * The selected ids go to the adapter alongside them.
     */
    private void setServices(List<ServiceType> serviceTypes) {
        List<ServiceSubtype> serviceSubtypes = new ArrayList<>();
        for (ServiceType serviceType : serviceTypes) {
            if (serviceType.getServicesSubType() != null && serviceType.getServicesSubType().size() != 0) {
                serviceSubtypes.addAll(serviceType.getServicesSubType());
            }
        }
        subCategoryAdapter.setData(serviceSubtypes, appointmentData.getSelectServicesIds());
    }


    @Override
    public void onClick(ServiceSubtype serviceSubtype) {
        // The subtype object itself is passed, so the services grid starts from data already
        // loaded here rather than making a new request.
        showFragment(ServicesFragment.newInstance(serviceSubtype),
                getString(R.string.services), true, true);
    }

}
