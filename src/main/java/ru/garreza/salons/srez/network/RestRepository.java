/*
 * Builds one Retrofit client for Api with Gson parsing, and wraps each call so the caller gets a
 * LiveData of ObjectResponse instead of a callback. The public methods only choose the Api call
 * and its TypeResponse, and the account calls also pass the stored user's device id and key.
 * Because several calls can feed one observer, the TypeResponse tells which call a state belongs
 * to.
 */
package ru.garreza.salons.srez.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.enums.NetworkStatus;
import ru.garreza.salons.srez.enums.TypeResponse;
import ru.garreza.salons.srez.network.model.Appointment;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.network.model.personalarea.UserInfo;
import ru.garreza.salons.srez.network.model.sign.request.ActivateByPhoneRequest;
import ru.garreza.salons.srez.network.model.sign.request.RegisterByPhoneResponse;

/**
 * Runs the Api calls. Each call gives a LiveData that goes LOADING, then SUCCESS with the body or
 * ERROR, tagged with its TypeResponse. The server is Constants.API.SERVER unless the system
 * property "srez.server" names another.
 */
public class RestRepository {

    private static RestRepository instance;
    private final Api api;

    private RestRepository() {
        // A slash is appended to the server address because Retrofit needs a base URL that ends in
        // one.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("srez.server", Constants.API.SERVER) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * The method is synchronized so two threads cannot each make their own client.
     */
    public static synchronized RestRepository getInstance() {
        if (instance == null) {
            instance = new RestRepository();
        }
        return instance;
    }

    /**
     * Calls made without a user leave any UserInfo in the answer untouched.
     */
    private <T> LiveData<ObjectResponse> request(Call<T> call, TypeResponse typeResponse) {
        return request(call, typeResponse, null);
    }

    /**
     * A UserInfo answer gets the key of the user it was asked for, so it can be stored with it.
     */
    private <T> LiveData<ObjectResponse> request(Call<T> call, TypeResponse typeResponse, UserEntity user) {
        // Each call gets a new LiveData, so the states of one call never mix with another's.
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        // setValue sets LOADING at once, so this must be called on the main thread. An observer
        // attached before the answer sees LOADING first; one attached later sees only the latest
        // state.
        liveData.setValue(new ObjectResponse<>(NetworkStatus.LOADING, null, typeResponse));
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A failed response has no body, so the instanceof check fails and nothing is set;
                // the key is set before the success check.
                if (user != null && response.body() instanceof UserInfo) {
                    ((UserInfo) response.body()).setUserKey(user.getUserKey());
                }
                // An answer outside the 2xx range gives ERROR with no body, and the error body is
                // not read.
                liveData.postValue(response.isSuccessful()
                        ? new ObjectResponse<>(NetworkStatus.SUCCESS, response.body(), typeResponse)
                        : new ObjectResponse<>(NetworkStatus.ERROR, null, typeResponse));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and parsing failures end here and give the same ERROR as a bad HTTP
                // status.
                liveData.postValue(new ObjectResponse<>(NetworkStatus.ERROR, null, typeResponse));
            }
        });
        return liveData;
    }

    public LiveData<ObjectResponse> getSalons() {
        return request(api.getSalons(), TypeResponse.GET_SALONS);
    }

    /**
     * The nested service types; dont_show_ima is sent so the server tells this call from
     * getServices, which asks the same path for a flat list.
     */
    public LiveData<ObjectResponse> getServicesType(Integer salonId, String servicesIds, Integer masterId) {
        return request(api.getServicesType(salonId, servicesIds, masterId, 1), TypeResponse.GET_SERVICES_TYPE);
    }

    public LiveData<ObjectResponse> getServices(Integer salonId, String servicesIds) {
        return request(api.getServices(salonId, servicesIds), TypeResponse.GET_SERVICES);
    }

    public LiveData<ObjectResponse> getMasters(Integer salonId, String servicesIds, String workingDays, Integer masterId) {
        return request(api.getMasters(salonId, servicesIds, workingDays, masterId), TypeResponse.GET_MASTERS);
    }

    public LiveData<ObjectResponse> getSlots(Integer salonId, String servicesIds, Integer masterId, String date) {
        return request(api.getSlots(salonId, servicesIds, masterId, date), TypeResponse.GET_SLOTS);
    }

    public LiveData<ObjectResponse> getCity(Double lat, Double lon) {
        return request(api.getCity(lat, lon), TypeResponse.GET_CITY);
    }

    public LiveData<ObjectResponse> postedAppointment(Appointment appointment) {
        return request(api.postedAppointment(appointment), TypeResponse.POSTED_APPOINTMENT);
    }

    public LiveData<ObjectResponse> registerByPhone(String deviceId, RegisterByPhoneResponse body) {
        return request(api.registerByPhone(deviceId, body), TypeResponse.REGISTER_BY_PHONE);
    }

    public LiveData<ObjectResponse> activateByPhone(String deviceId, ActivateByPhoneRequest body) {
        return request(api.activateByPhone(deviceId, body), TypeResponse.ACTIVATE_BY_PHONE);
    }

    public LiveData<ObjectResponse> getUserInfo(UserEntity user) {
        // Passing the user makes the returned UserInfo carry this user's key.
        return request(api.getUserInfo(user.getDeviceId(), user.getUserKey()), TypeResponse.GET_USER_INFO, user);
    }

    public LiveData<ObjectResponse> getUserAppointment(UserEntity user) {
        // No user is passed, so appointment answers are left as they arrive.
        return request(api.getUserAppointments(user.getDeviceId(), user.getUserKey()), TypeResponse.GET_USER_APPOINTMENTS);
    }

    public LiveData<ObjectResponse> uploadUserPhoto(UserEntity user, String photo) {
        return request(api.uploadUserPhoto(user.getDeviceId(), user.getUserKey(), photo), TypeResponse.UPLOAD_USER_PHOTO);
    }

    public LiveData<ObjectResponse> updateUser(UserEntity user, UserInfo userInfo) {
        // The updated UserInfo comes back with the user's key set, ready to be stored.
        return request(api.updateUser(user.getDeviceId(), user.getUserKey(), userInfo), TypeResponse.UPDATE_USER_DATA, user);
    }

    public LiveData<ObjectResponse> deleteServices(UserEntity user, Integer appointmentId) {
        return request(api.deleteServices(user.getDeviceId(), user.getUserKey(), appointmentId), TypeResponse.DELETE_APPOINTMENT);
    }
}
