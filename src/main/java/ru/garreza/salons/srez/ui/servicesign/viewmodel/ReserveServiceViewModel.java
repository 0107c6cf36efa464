/*
 * Shares one AppointmentData between screens through a lazily created LiveData held by this view
 * model, so the booking state outlives configuration changes. Values are set with postValue, so
 * they reach observers and getValue asynchronously.
 */
package ru.garreza.salons.srez.ui.servicesign.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import ru.garreza.salons.srez.network.model.salonInfo.SalonsInfo;

public class ReserveServiceViewModel extends ViewModel {

    private MutableLiveData<AppointmentData> appointmentLiveData;


    public LiveData<AppointmentData> getAppointmenData() {
        if (appointmentLiveData == null) {
            appointmentLiveData = new MutableLiveData<>();
            appointmentLiveData.postValue(new AppointmentData());
        }

        return appointmentLiveData;
    }

    public void setAppointmentLiveData(AppointmentData appointmentData) {

        if (appointmentLiveData == null) {
            appointmentLiveData = new MutableLiveData<>();
        }

        appointmentLiveData.postValue(appointmentData);
    }

    public MutableLiveData<List<SalonsInfo>> getSalonsInfoLiveData(){

        MutableLiveData<List<SalonsInfo>> salonsInfoMutableLiveData = new MutableLiveData<>();
        // Needs a value already posted and delivered through getAppointmenData or
        // setAppointmentLiveData, or getValue returns null here. The result is a one-time snapshot
        // of the salon list.
        salonsInfoMutableLiveData.postValue(appointmentLiveData.getValue().getSalons());

        return salonsInfoMutableLiveData;
    }


}
