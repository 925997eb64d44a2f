/*
 * Holds one driver entry for list views, filled by Gson from JSON keys that match each
 * @SerializedName and exposed only through plain accessors. Identity, name, contact, location and
 * licence class fields are String, and age is Integer. The other fields are Object, so they take
 * whatever JSON value arrives. Nothing is validated or derived, and a missing key leaves its field
 * null.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverListModel {

    /**
     * These String fields receive JSON text as is; a JSON number is kept as its text form, and a
     * JSON object makes parsing of the whole entry fail.
     */
    @SerializedName("driverUniqueId")
    @Expose
    private String driverUniqueId;
    @SerializedName("driverCode")
    @Expose
    private String driverCode;
    @SerializedName("clientUniqueId")
    @Expose
    private String clientUniqueId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * dob is Object here but String in CabRegistrationModel, so the same key can give different
     * Java types across the two classes.
     */
    @SerializedName("dob")
    @Expose
    private Object dob;
    @SerializedName("cabNumber")
    @Expose
    private String cabNumber;
    /**
     * latitude and longitude are kept as text. Parse them before any arithmetic:
     * Double.parseDouble("12.97") gives 12.97, while a null value throws NullPointerException and
     * non-numeric text throws NumberFormatException.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("licenseClass")
    @Expose
    private String licenseClass;
    /**
     * The verification flags are Object. A JSON true arrives as Boolean.TRUE but a JSON 1 arrives
     * as Double 1.0, so check the type before treating either as a flag.
     */
    @SerializedName("mobileVerification")
    @Expose
    private Object mobileVerification;
    @SerializedName("emailVerification")
    @Expose
    private Object emailVerification;
    /**
     * Typed Object, so a numeric JSON value becomes a Double; for example, 1001 prints as 1001.0
     * through toString.
     */
    @SerializedName("memberCode")
    @Expose
    private Object memberCode;
    @SerializedName("aadhaarNumber")
    @Expose
    private Object aadhaarNumber;
    @SerializedName("vehicleNumber")
    @Expose
    private Object vehicleNumber;
    /**
     * The only numeric typed field. A whole JSON number such as 34 becomes Integer 34, a missing
     * key leaves null, and unboxing null throws NullPointerException.
     */
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Typed Object, so a nested JSON object arrives as a generic map, not as DriverProfile.
     * Reading it as DriverProfile needs a separate conversion.
     */
    @SerializedName("profile")
    @Expose
    private Object profile;
    @SerializedName("panNumber")
    @Expose
    private Object panNumber;
    /**
     * A JSON array arrives as a List, and numeric ids inside it become Doubles: [3, 5] is read as
     * [3.0, 5.0].
     */
    @SerializedName("servicesIdList")
    @Expose
    private Object servicesIdList;
    /**
     * The vehicle, licence, zone and city ids below are all Object, so compare them through
     * toString only after a null check, and expect numbers as Doubles.
     */
    @SerializedName("driverVehicleUniqueId")
    @Expose
    private Object driverVehicleUniqueId;
    @SerializedName("pelteNixVehicleId")
    @Expose
    private Object pelteNixVehicleId;
    @SerializedName("vehicleRCnumber")
    @Expose
    private Object vehicleRCnumber;
    @SerializedName("vehicleDLnumber")
    @Expose
    private Object vehicleDLnumber;
    @SerializedName("drivingLicenseTypeId")
    @Expose
    private Object drivingLicenseTypeId;
    @SerializedName("zoneId")
    @Expose
    private Object zoneId;
    @SerializedName("cityId")
    @Expose
    private Object cityId;

    public String getDriverUniqueId() {
        return driverUniqueId;
    }

    public void setDriverUniqueId(String driverUniqueId) {
        this.driverUniqueId = driverUniqueId;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public String getClientUniqueId() {
        return clientUniqueId;
    }

    public void setClientUniqueId(String clientUniqueId) {
        this.clientUniqueId = clientUniqueId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object getDob() {
        return dob;
    }

    public void setDob(Object dob) {
        this.dob = dob;
    }

    public String getCabNumber() {
        return cabNumber;
    }

    public void setCabNumber(String cabNumber) {
        this.cabNumber = cabNumber;
    }

    /**
     * Returns the raw text, which may be null; callers parse it themselves.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLicenseClass() {
        return licenseClass;
    }

    public void setLicenseClass(String licenseClass) {
        this.licenseClass = licenseClass;
    }

    public Object getMobileVerification() {
        return mobileVerification;
    }

    public void setMobileVerification(Object mobileVerification) {
        this.mobileVerification = mobileVerification;
    }

    public Object getEmailVerification() {
        return emailVerification;
    }

    public void setEmailVerification(Object emailVerification) {
        this.emailVerification = emailVerification;
    }

    public Object getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(Object memberCode) {
        this.memberCode = memberCode;
    }

    public Object getAadhaarNumber() {
        return aadhaarNumber;
    }

    public void setAadhaarNumber(Object aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public Object getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(Object vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * May return null when the JSON had no age.
     */
    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns the untyped profile value, usually a map or null, depending on the JSON received.
     */
    public Object getProfile() {
        return profile;
    }

    public void setProfile(Object profile) {
        this.profile = profile;
    }

    public Object getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(Object panNumber) {
        this.panNumber = panNumber;
    }

    /**
     * Returns the raw value, which is a List only when the JSON held an array, so test it with
     * instanceof before iterating.
     */
    public Object getServicesIdList() {
        return servicesIdList;
    }

    public void setServicesIdList(Object servicesIdList) {
        this.servicesIdList = servicesIdList;
    }

    public Object getDriverVehicleUniqueId() {
        return driverVehicleUniqueId;
    }

    public void setDriverVehicleUniqueId(Object driverVehicleUniqueId) {
        this.driverVehicleUniqueId = driverVehicleUniqueId;
    }

    public Object getPelteNixVehicleId() {
        return pelteNixVehicleId;
    }

    public void setPelteNixVehicleId(Object pelteNixVehicleId) {
        this.pelteNixVehicleId = pelteNixVehicleId;
    }

    public Object getVehicleRCnumber() {
        return vehicleRCnumber;
    }

    public void setVehicleRCnumber(Object vehicleRCnumber) {
        this.vehicleRCnumber = vehicleRCnumber;
    }

    public Object getVehicleDLnumber() {
        return vehicleDLnumber;
    }

    public void setVehicleDLnumber(Object vehicleDLnumber) {
        this.vehicleDLnumber = vehicleDLnumber;
    }

    public Object getDrivingLicenseTypeId() {
        return drivingLicenseTypeId;
    }

    public void setDrivingLicenseTypeId(Object drivingLicenseTypeId) {
        this.drivingLicenseTypeId = drivingLicenseTypeId;
    }

    public Object getZoneId() {
        return zoneId;
    }

    public void setZoneId(Object zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Returns the untyped city id; a numeric JSON id such as 7 comes back as Double 7.0.
     */
    public Object getCityId() {
        return cityId;
    }

    public void setCityId(Object cityId) {
        this.cityId = cityId;
    }
}
