/*
 * Holds the choices a user makes while booking an appointment: the chosen mode, the salon list and
 * current salon, the service catalogue, the selected services, the master and the date. The
 * selected services feed every derived value here: id strings and id lists for requests, a joined
 * title line, and price and minute totals, optionally per master type. The service catalogue is
 * cached only after setSevices is called; until then getServices fetches it from RestRepository on
 * every call.
 */
package ru.garreza.salons.srez.ui.servicesign.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.garreza.salons.srez.enums.Choose;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.DateItem;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.masterinfo.MasterInfo;
import ru.garreza.salons.srez.network.model.salonInfo.SalonsInfo;
import ru.garreza.salons.srez.network.model.services.MinutesType;
import ru.garreza.salons.srez.network.model.services.Price;
import ru.garreza.salons.srez.network.model.services.Service;

public class AppointmentData {

    private Choose choose;
    private List<SalonsInfo> salons;
    private SalonsInfo currentSalon;
    private ObjectResponse serviceTypes;
    /**
     * Created lazily by addSelectedServices or setSelectedServices and null until then; the
     * readers below treat null as an empty selection.
     */
    private List<Service> selectedServices;
    private MasterInfo currentMaster;
    private DateItem dateItem;





    public void setChoose(Choose choose) {
        this.choose = choose;
    }
    public Choose getChoose() {
        return choose;
    }
    public List<SalonsInfo> getSalons() {
        return salons;
    }
    public void setSalons(List<SalonsInfo> salons) {
        this.salons = salons;
    }
    public SalonsInfo getCurrentSalon() {
        return currentSalon;
    }
    public void setCurrentSalon(SalonsInfo currentSalon) {
        this.currentSalon = currentSalon;
    }
    public void setSevices(ObjectResponse serviceTypes) {
        this.serviceTypes = serviceTypes;
    }
    /**
     * With a cached catalogue, it is wrapped in a new LiveData whose value arrives asynchronously
     * through postValue. Otherwise the repository's LiveData for this salon is returned directly
     * and its result is not stored here, so a caller must pass it to setSevices to avoid fetching
     * again.
     */
    public LiveData<ObjectResponse> getServices(Integer salonId) {

        MutableLiveData<ObjectResponse> serviceLiveData = new MutableLiveData<>();

        if(serviceTypes != null){
            serviceLiveData.postValue(serviceTypes);
        }else{
             return RestRepository.getInstance().getServicesType(salonId, null, null);
        }
        return serviceLiveData;
    }


    /**
     * Joins the selected ids with commas, e.g. ids "3" and "7" give "3,7"; returns null instead of
     * an empty string when nothing is selected.
     */
    public String getSelectServicesIds() {

        List<String> list = new ArrayList<>();
        if (selectedServices != null && selectedServices.size() != 0) {
            for (Service service : selectedServices) {
                list.add(service.getIdString());
            }
        }
        String ids = TextUtils.join(",", list);

        if (TextUtils.isEmpty(ids)) {
            ids = null;
        }
        return ids;
    }

    public List<String> getSelectServicesIdsList() {

        List<String> list = new ArrayList<>();
        if (selectedServices != null && selectedServices.size() != 0) {
            for (Service service : selectedServices) {
                list.add(service.getIdString());
            }
        }

        return list;
    }


    /**
     * Returns the stored list itself, so changes made by the caller alter the selection; with no
     * selection a new empty list is returned and changes to it are lost.
     */
    public List<Service> getSelectServices() {

        if (selectedServices == null) {
            return new ArrayList<>();
        } else {
            return selectedServices;
        }
    }


    /**
     * Titles are joined with "/", e.g. "Cut" and "Colour" give "Cut/Colour"; an empty selection
     * yields "" rather than null.
     */
    public String getSelectServicesString() {

        List<String> list = new ArrayList<>();
        String titles = null;
        if (selectedServices != null && selectedServices.size() != 0) {
            for (int i = 0; i < selectedServices.size(); i++) {
                list.add(selectedServices.get(i).getTitle());
            }
            titles = TextUtils.join("/", list);

        }

        if (TextUtils.isEmpty(titles)) {
            titles = "";
        }
        return titles;
    }

    public List<Long> getSelecterServicesListLong() {

        List<Long> list = new ArrayList<>();
        if (selectedServices != null) {
            for (Service service : selectedServices) {
                list.add(Long.valueOf(service.getId()));
            }
        }


        return list;
    }

    public void addSelectedServices(Service service) {
        if (selectedServices == null) {
            selectedServices = new ArrayList<>();
        }

        selectedServices.add(service);
    }
    /**
     * Appends to any existing selection rather than replacing it; a null argument throws from
     * addAll.
     */
    public void setSelectedServices(List<Service> list) {
        if (selectedServices == null) {
            selectedServices = new ArrayList<>();
        }

        selectedServices.addAll(list);
    }
    public void removeSelectedServices(Service service) {
        if (selectedServices != null) {
            // Removal relies on the service's equals and drops only the first matching entry.
            selectedServices.remove(service);
        }
    }




    public MasterInfo getCurrentMaster() {
        return currentMaster;
    }
    public void setCurrentMaster(MasterInfo currentMaster) {

        this.currentMaster = currentMaster;
    }


    public DateItem getDateItem() {
        return dateItem;
    }
    public void setDateItem(DateItem dateItem) {
        this.dateItem = dateItem;
    }




    /**
     * Sums base prices over getSelectServices, so a null or empty selection gives 0.
     */
    public Integer getSelectServicesPrice() {
        int price = 0;
        for (Service service : getSelectServices()) {
            price += service.getPrice();
        }

        return price;
    }

    public Integer getSelectServicesTime() {
        int time = 0;
        for (Service service : getSelectServices()) {
            time += service.getMinutes();
        }

        return time;
    }

    /**
     * For each service, adds the prices whose type id equals masterTypeId; e.g. services priced
     * 500 and 300 for type 1 give 800 for type 1. If any service has no per-type list, the base
     * total of the whole selection is returned at once and the partial sum is discarded.
     */
    public Integer getSelectServicesPriceForMaster(int masterTypeId) {
        int price = 0;
        for (Service service : getSelectServices()) {
            if(service.getPrices() != null) {
                for (Price p : service.getPrices()) {
                    if (p.getTypeId() == masterTypeId) {
                        price += p.getTypePrice();
                    }
                }
            }else{
                // a service without per-type prices: use the base prices instead
                return getSelectServicesPrice();
            }
        }
        // When no type price matched at all, the sum is 0 and the base total is used instead.
        if(price == 0){
            price = getSelectServicesPrice();
        }

        return price;
    }

    /**
     * Works like the price variant and returns the base minute total when a service lacks per-type
     * minutes, but when no type matches, the sum of 0 is returned as it is.
     */
    public Integer getSelectServicesTimeForMaster(int masterTypeId) {
        int time = 0;
        for (Service service : getSelectServices()) {
            if(service.getMinutesTypes() != null){
                for (MinutesType m : service.getMinutesTypes()) {
                    if (m.getTypeId() == masterTypeId) {
                        time += m.getTypeMinutes();
                    }
                }
            }else{
                return getSelectServicesTime();
            }

        }

        return time;
    }


    /**
     * True as soon as one selected service is flagged as a start price; an empty selection gives
     * false.
     */
    public Boolean getStartPrice(){
        for(Service service : getSelectServices()){
            if(service.getStartPrice()){
                return true;
            }
        }
        return false;
    }



}
