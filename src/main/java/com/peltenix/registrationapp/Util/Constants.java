/*
 * Collects shared configuration: two base addresses, the relative endpoint paths that are joined
 * onto them, key names used when passing or storing values, and request codes for permission
 * prompts. Every member is static, so callers read the values directly without creating an
 * instance.
 */
package com.peltenix.registrationapp.Util;

public class Constants {

       /**
        * Not final, so any code can reassign it at run time, and every request built from it
        * afterwards follows the new value. The endpoint paths below have no leading slash while
        * this ends with one, so joining them gives a single separator, for example this base
        * followed by cab/models.
        */
       public static String BASE_URL_REGISTRATION = "https://backend.example/cabservice/";

       /**
        * The second base, meant for the client paths further down. Which base a path is joined to
        * is decided by the code that builds the request.
        */
       public static String BASE_URL_REGISTRATION_CLIENT= "https://backend.example/crmservice/";

       public static final String success = "success";
       public static final String cab_models = "cab/models";
       public static final String cab_names = "cab/names";
       public static final String cab_colors = "cab/colors";
       public static final String cab_bank_save = "cab/bank/save";
       public static final String cab_bank_edit = "cab/bank/edit";
       public static final String cab_fueltype = "cab/fueltype";
       public static final String getCabTypeList = "cab/type/listAll";
       public static final String getDLTypeList = "drivinglicense/listAll";
       public static final String postDriverRegistration = "driver/signup";
       public static final String postCabRegistration = "cab/registration";
       public static final String postCabEdit = "cab/edit";
       public static final String editCabAddress = "cab/address/edit";
       public static final String saveCabAddress = "cab/address/save";
       public static final String saveCabDoc = "cab/document/save";
       public static final String saveCabmultiupload = "cab/document/multi-upload";
       public static final String vehicletype = "cab/vehicletype/listAll";
       public static final String getdetail = "driver/detail";
       public static final String getCabdetail = "cab/detail";
       public static final String cab_registration_detail = "cab/registration/detail";
       public static final String assigncab = "driver/assign-cab";
       public static final String driverEdit = "driver/edit";
       public static final String editAddress = "driver/address/edit";
       public static final String saveAddress = "driver/address/save";
       /**
        * Unlike the endpoint paths, this key name is not final and can be reassigned at run time.
        * The same holds for the other non-final key strings.
        */
       public static String dynamicSecretKey = "dynamicKey";
       public static final String cab_owner_registration = "cab/owner/registration";
       public static final String cab_owner_detail = "cab/owner/detail";
       public static final String cab_owner_edit = "cab/owner/edit";
       public static String primary_secret_key = "primary_secret_key";
       public static String dynamicSaltKey = "dynamicSalt";
       public static final String saveDoc = "driver/document/save";
       public static final String CountryCode = "country";
       public static final String DEVICE_TOKEN = "deviceToken";
       public static final String vendor_drivers = "driver/vendor/drivers";
       public static final String vendor_cabs = "driver/vendor/cabs";
       public static final String saltgetkey = "admin/keys/server/CAB";
       /**
        * Also the Intent extra key that the cab list uses to hand a cab's registration id to the
        * next screen. Sender and receiver must both take it from here so that the keys match.
        */
       public static final String cabRegistrationUniqueId = "cabRegistrationUniqueId";

       /**
        * These three request codes must stay distinct, because a permission result is routed back
        * by its code alone.
        */
       public static final int PERMISSIONS_REQUEST_PHONE_STORAGE_CAMERA = 100;
       public static final int PERMISSIONS_REQUEST_PHONE_STORAGE_GALLERY = 101;
       public static final int PERMISSIONS_REQUEST_CAMERA = 102;
       /**
        * Ends with a slash because the screens that show a stored document append its name directly to it.
        */
       public static String baseImageUrl = "https://backend.example/cabservice/utility/document/";

       //client
       public static final String client_login = "clients/login";
       public static final String clientUniqueId = "clientUniqueId";
       public static final String clientName = "clientName";
       public static final String client_password_otp = "clients/password/send-otp";
       public static final String client_password_update = "clients/forgot-password/update";
       public static final String client_send_otp = "clients/forgot-password/send-otp";
       /**
        * Path for the second key set, with the same shape as saltgetkey but ending in the CRM
        * segment.
        */
       public static final String crmEncryption = "admin/keys/server/CRM";
       public static String dynamicSecretKeyCrm = "dynamicSecretKeyCrm";
       public static String dynamicSaltKeyCrm = "dynamicSaltKeyCrm";
       public static String primary_secret_keyCrm = "primary_secret_keyCrm";

       /**
        * Utility lookups for cities and zones, written as relative paths like the others.
        */
       public static final String GetAllCity = "utility/get_all_city";
       public static final String GetAllZone = "utility/get_all_zone";
}
