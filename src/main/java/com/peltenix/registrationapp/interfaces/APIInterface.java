/*
 * Declares the app's HTTP endpoints as a Retrofit service. Each method maps to a POST path
 * relative to the base URL of whichever Retrofit instance creates the service. It sends a
 * caller-built String as the request body under a JSON content-type header and returns a Call
 * typed to the pojo the response is converted into. Nothing goes over the network until the
 * returned Call is executed or enqueued, and each Call runs once, so a retry needs clone().
 * Callers must build the JSON body string themselves, since no method here takes a typed request
 * object.
 */
package com.peltenix.registrationapp.interfaces;

import com.peltenix.registrationapp.pojo.CabAddressPojo;
import com.peltenix.registrationapp.pojo.CabColorPojo;
import com.peltenix.registrationapp.pojo.CabDetailsPojo;
import com.peltenix.registrationapp.pojo.CabListPojo;
import com.peltenix.registrationapp.pojo.CabMappingListPojo;
import com.peltenix.registrationapp.pojo.CabModelPojo;
import com.peltenix.registrationapp.pojo.CabNamePojo;
import com.peltenix.registrationapp.pojo.CabOnwerPojo;
import com.peltenix.registrationapp.pojo.CabRegPojo;
import com.peltenix.registrationapp.pojo.CabRegistrationPojo;
import com.peltenix.registrationapp.pojo.CityPojo;
import com.peltenix.registrationapp.pojo.ClientLoginPogo;
import com.peltenix.registrationapp.pojo.DLListPojo;
import com.peltenix.registrationapp.pojo.DocUploadPojo;
import com.peltenix.registrationapp.pojo.DriverAddressPojo;
import com.peltenix.registrationapp.pojo.DriverListPojo;
import com.peltenix.registrationapp.pojo.DriverRegPojo;
import com.peltenix.registrationapp.pojo.ForgotPasswordPOJO;
import com.peltenix.registrationapp.pojo.ProfilePojo;
import com.peltenix.registrationapp.pojo.SaltKeyForEncryptionModel;
import com.peltenix.registrationapp.pojo.VahicleTypePojo;
import com.peltenix.registrationapp.pojo.ZonePojo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every method follows the same shape, so adding an endpoint means copying the header and POST
 * annotations, choosing a relative path, and naming the pojo the response body should be converted
 * into.
 */
public interface APIInterface {

    /**
     * The login response converts into ClientLoginPogo; the Body parameter name is capitalised
     * here but has no effect on the request.
     */
    @Headers("Content-Type:application/json")
    @POST("clients/login")
    public Call<ClientLoginPogo> client_login(@Body String Body);
    /**
     * The three password calls share ForgotPasswordPOJO as their response type but hit different
     * paths: clients/password/send-otp here, clients/forgot-password/send-otp next, then
     * clients/forgot-password/update. Picking the wrong method sends the request to a different
     * server route.
     */
    @Headers("Content-Type:application/json")
    @POST("clients/password/send-otp")
    public Call<ForgotPasswordPOJO> client_password_otp(@Body String Body);
    @Headers("Content-Type:application/json")
    @POST("clients/forgot-password/send-otp")
    public Call<ForgotPasswordPOJO> client_password(@Body String Body);
    @Headers("Content-Type:application/json")
    @POST("clients/forgot-password/update")
    public Call<ForgotPasswordPOJO> client_password_update(@Body String Body);
    /**
     * driverRegistrationPost and driverEdit both parse into DriverRegPojo, while assigncab reuses
     * DriverListPojo, the same type vendor_drivers returns.
     */
    @Headers("Content-Type:application/json")
    @POST("driver/signup")
    public Call<DriverRegPojo> driverRegistrationPost(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("driver/assign-cab")
    public Call<DriverListPojo> assigncab(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("driver/edit")
    public Call<DriverRegPojo> driverEdit(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("cab/names")
    public Call<CabNamePojo> cab_names(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("cab/models")
    public Call<CabModelPojo> cab_models(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("cab/colors")
    public Call<CabColorPojo> cab_colors(@Body String body);
    /**
     * Fuel types are parsed with CabColorPojo, the same type as cab_colors, so both lists must
     * share one response shape.
     */
    @Headers("Content-Type:application/json")
    @POST("cab/fueltype")
    public Call<CabColorPojo> cab_fueltype(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("cab/vehicletype/listAll")
    public Call<VahicleTypePojo> vehicletype(@Body String body);


    /**
     * Registration, cab edit, owner registration and owner edit all return CabRegPojo, so a change
     * to that class affects all four calls.
     */
    @Headers("Content-Type:application/json")
    @POST("cab/registration")
    public Call<CabRegPojo> cabRegistrationPost(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("cab/registration/detail")
    public Call<CabRegistrationPojo> cab_registration_detail(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("cab/edit")
    public Call<CabRegPojo> postCabEdit(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("cab/detail")
    public Call<CabDetailsPojo> getCabdetail(@Body String body);



    @Headers("Content-Type:application/json")
    @POST("cab/owner/registration")
    public Call<CabRegPojo> cab_owner_registration(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("cab/owner/detail")
    public Call<CabOnwerPojo> cab_owner_detail(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("cab/owner/edit")
    public Call<CabRegPojo> cab_owner_edit(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("driver/vendor/drivers")
    public Call<DriverListPojo> vendor_drivers(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("driver/vendor/cabs")
    public Call<CabMappingListPojo> vendor_cabs(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("drivinglicense/listAll")
    public Call<DLListPojo> GetDLTypeList(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("cab/type/listAll")
    public Call<CabListPojo> GetCabTypeList(@Body String body);
    /**
     * The three document calls share DocUploadPojo, and no method here uses multipart annotations,
     * so document content travels as JSON text inside the String body.
     */
    @Headers("Content-Type:application/json")
    @POST("cab/document/save")
    public Call<DocUploadPojo> CabUploadDoc(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("driver/document/save")
    public Call<DocUploadPojo> DriverUploadDoc(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("cab/document/multi-upload")
    public Call<DocUploadPojo> saveCabmultiupload(@Body String body);


    @Headers("Content-Type:application/json")
    @POST("utility/get_all_city")
    public Call<CityPojo> getAllCity(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("utility/get_all_zone")
    public Call<ZonePojo> getZone(@Body String body);


    /**
     * Bank save and edit parse into DriverAddressPojo, the same type used by the driver address
     * calls below.
     */
    @Headers("Content-Type:application/json")
    @POST("cab/bank/save")
    public Call<DriverAddressPojo> cab_bank_save(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("cab/bank/edit")
    public Call<DriverAddressPojo> cab_bank_edit(@Body String body);

    /**
     * getDynamicSaltKey and crmEncryption differ only in the last path segment, CAB or CRM, and
     * both convert into SaltKeyForEncryptionModel.
     */
    @Headers("Content-Type:application/json")
    @POST("admin/keys/server/CAB")
    public Call<SaltKeyForEncryptionModel> getDynamicSaltKey(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("admin/keys/server/CRM")
    public Call<SaltKeyForEncryptionModel> crmEncryption(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("driver/detail")
    public Call<ProfilePojo> getDriverProfile(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("driver/address/save")
    public Call<DriverAddressPojo> saveAddress(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("driver/address/edit")
    public Call<DriverAddressPojo> editAddress(@Body String body);


    /**
     * The cab address calls use CabAddressPojo, unlike the driver address calls above, which use
     * DriverAddressPojo.
     */
    @Headers("Content-Type:application/json")
    @POST("cab/address/save")
    public Call<CabAddressPojo> saveCabAddress(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("cab/address/edit")
    public Call<CabAddressPojo> editCabAddress(@Body String body);




}
