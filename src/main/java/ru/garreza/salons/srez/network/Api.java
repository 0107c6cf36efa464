/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: Retrofit generates the
 * implementation, and each method returns a Call that the caller must execute or enqueue before
 * any request is sent. Routes come from Constants.API, with the {salonId} and {id} placeholders
 * filled from @Path arguments. Salon, service, master, slot, city and appointment-posting calls
 * take no headers, registration and activation send X-Device-ID, and the user-account calls send
 * it together with X-USER-KEY. Bodies and responses are mapped to and from the model classes by
 * the converter the Retrofit instance is built with.
 */
package ru.garreza.salons.srez.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.garreza.salons.srez.network.model.Appointment;
import ru.garreza.salons.srez.network.model.masterinfo.MasterInfo;
import ru.garreza.salons.srez.network.model.masterinfo.Slot;
import ru.garreza.salons.srez.network.model.personalarea.DeleteAppointment;
import ru.garreza.salons.srez.network.model.personalarea.ServiceHistory;
import ru.garreza.salons.srez.network.model.personalarea.UploadPhoto;
import ru.garreza.salons.srez.network.model.personalarea.UserInfo;
import ru.garreza.salons.srez.network.model.salonInfo.SalonsInfo;
import ru.garreza.salons.srez.network.model.salonInfo.geo.Nearest;
import ru.garreza.salons.srez.network.model.services.Service;
import ru.garreza.salons.srez.network.model.services.ServiceType;
import ru.garreza.salons.srez.network.model.sign.request.ActivateByPhoneRequest;
import ru.garreza.salons.srez.network.model.sign.request.RegisterByPhoneResponse;
import ru.garreza.salons.srez.network.model.sign.response.ActivateDevice;
import ru.garreza.salons.srez.network.model.sign.response.RegisterByPhone;

/*
Обьект http запроса
 */

public interface Api {
    @GET(Constants.API.SALONS)
    Call<List<SalonsInfo>> getSalons();

    /**
     * The salon id fills the path, and servicesids narrows the list; Retrofit leaves a query
     * parameter out of the URL when its value is null.
     */
    @GET(Constants.API.SERVICES)
    Call<List<Service>> getServices(@Path("salonId") Integer salonsId,
                                    @Query("servicesids") String servicesId);

    /**
     * Hits the same services route as getServices but parses the reply as ServiceType entries,
     * adding master and dont_show_ima filters.
     */
    @GET(Constants.API.SERVICES)
    Call<List<ServiceType>> getServicesType(@Path("salonId") Integer salonsId,
                                            @Query("servicesids") String servicesId,
                                            @Query("master") Integer masterId,
                                            @Query("dont_show_ima") Integer dont_show_ima);

    /**
     * Free slots for one salon; services, master and date are all query parameters, so any that is
     * null is dropped from the request.
     */
    @GET(Constants.API.SLOTS)
    Call<List<Slot>> getSlots(@Path("salonId") Integer salonsId,
                              @Query("services") String servicesId,
                              @Query("master") Integer masterId,
                              @Query("date") String date);

    @GET(Constants.API.MASTERS)
    Call<List<MasterInfo>> getMasters(@Path("salonId") Integer salonsId,
                                      @Query("services") String servicesId,
                                      @Query("workingdays") String workingdays,
                                      @Query("maste") Integer masterId);

    @GET(Constants.API.GET_CITY)
    Call<Nearest> getCity(@Query("lat") Double lat,
                          @Query("lon") Double lon);

    @POST(Constants.API.APPOINTMENT)
    Call<Appointment> postedAppointment(@Body Appointment appointment);

    /**
     * Registration sends only the device header, with a RegisterByPhoneResponse object serialized
     * as the request body.
     */
    @POST(Constants.API.REGISTERBYPHONE)
    Call<RegisterByPhone> registerByPhone(@Header("X-Device-ID") String deviceId, @Body RegisterByPhoneResponse registerByPhoneResponse);

    @POST(Constants.API.ACTIVATEDEVICE)
    Call<ActivateDevice> activateByPhone(@Header("X-Device-ID") String deviceId, @Body ActivateByPhoneRequest activateByPhoneRequest);

    @GET(Constants.API.USERINFO)
    Call<UserInfo> getUserInfo(@Header("X-Device-ID") String deviceId, @Header("X-USER-KEY") String xUserKey);

    @GET(Constants.API.USERSEVICES)
    Call<List<ServiceHistory>> getUserAppointments(@Header("X-Device-ID") String deviceId, @Header("X-USER-KEY") String xUserKey);

    /**
     * Sent as a form body rather than JSON, so the photo travels as a single encoded string field
     * named photo.
     */
    @FormUrlEncoded
    @POST(Constants.API.UPLOADPHOTO)
    Call<UploadPhoto> uploadUserPhoto(@Header("X-Device-ID") String deviceId, @Header("X-USER-KEY") String xUserKey, @Field("photo") String avatar);

    @POST(Constants.API.EDITUSER)
    Call<UserInfo> updateUser(@Header("X-Device-ID") String deviceId, @Header("X-USER-KEY") String xUserKey, @Body UserInfo userInfo);

    /**
     * Uses HTTP DELETE on the appointment route, with servicesId substituted into the {id} segment
     * of the path.
     */
    @DELETE(Constants.API.DELETESEVICES)
    Call<DeleteAppointment> deleteServices(@Header("X-Device-ID") String deviceId, @Header("X-USER-KEY") String xUserKey, @Path("id") Integer servicesId);
}
