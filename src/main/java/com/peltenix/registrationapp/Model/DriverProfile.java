/*
 * Holds one driver's profile as it passes through JSON with Gson. Each field is bound to the JSON
 * key in its @SerializedName, and @Expose keeps it included when Gson is built to skip unannotated
 * fields. There is no logic beyond plain getters and setters, so each value is exactly what the
 * last parse or setter stored, and a field whose key is missing or null in the JSON stays null.
 * Several fields are typed Object, so their runtime type depends on the JSON received, and callers
 * must check it before casting.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverProfile {

/**
 * Typed Object, so Gson fills it with whatever the JSON holds: a String for text, a Double for any
 * number (an id of 12 becomes 12.0), a map for an object and a list for an array.
 */
@SerializedName("cityId")
@Expose
private Object cityId;
@SerializedName("zoneId")
@Expose
private Object zoneId;
/**
 * A boxed Integer rather than int, so an absent key stays null instead of becoming 0. A JSON
 * number with a fraction, such as 2.5, makes Gson fail the whole parse.
 */
@SerializedName("drivingLicenseTypeId")
@Expose
private Integer drivingLicenseTypeId;
@SerializedName("vehicleDLnumber")
@Expose
private Object vehicleDLnumber;
@SerializedName("vehicleRCnumber")
@Expose
private Object vehicleRCnumber;
@SerializedName("pelteNixVehicleId")
@Expose
private Object pelteNixVehicleId;
@SerializedName("driverVehicleUniqueId")
@Expose
private Object driverVehicleUniqueId;
/**
 * If the JSON sends an array here, Gson's default handling yields a list whose numeric entries are
 * Doubles, so an id of 3 reads back as 3.0.
 */
@SerializedName("servicesIdList")
@Expose
private Object servicesIdList;
@SerializedName("panNumber")
@Expose
private String panNumber;
@SerializedName("profile")
@Expose
private Object profile;
@SerializedName("gender")
@Expose
private String gender;
@SerializedName("age")
@Expose
private Integer age;
@SerializedName("vehicleNumber")
@Expose
private Object vehicleNumber;
@SerializedName("aadhaarNumber")
@Expose
private String aadhaarNumber;
@SerializedName("memberCode")
@Expose
private Object memberCode;
/**
 * Both verification flags are kept as the raw integers sent. This class gives their values no
 * meaning.
 */
@SerializedName("emailVerification")
@Expose
private Integer emailVerification;
@SerializedName("mobileVerification")
@Expose
private Integer mobileVerification;
@SerializedName("licenseClass")
@Expose
private String licenseClass;
/**
 * Coordinates arrive and stay as text, so callers must parse them into numbers themselves and
 * handle null or malformed values.
 */
@SerializedName("longitude")
@Expose
private String longitude;
@SerializedName("latitude")
@Expose
private String latitude;
@SerializedName("cabNumber")
@Expose
private String cabNumber;
/**
 * Date of birth is stored as a plain string in whatever format the JSON uses, with no parsing or
 * validation here.
 */
@SerializedName("dob")
@Expose
private String dob;
@SerializedName("email")
@Expose
private String email;
@SerializedName("mobile")
@Expose
private String mobile;
@SerializedName("lastName")
@Expose
private String lastName;
@SerializedName("firstName")
@Expose
private String firstName;
@SerializedName("driverCode")
@Expose
private String driverCode;
@SerializedName("driverUniqueId")
@Expose
private String driverUniqueId;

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

public String getDob() {
return dob;
}

public void setDob(String dob) {
this.dob = dob;
}

public String getCabNumber() {
return cabNumber;
}

public void setCabNumber(String cabNumber) {
this.cabNumber = cabNumber;
}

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

public Integer getMobileVerification() {
return mobileVerification;
}

public void setMobileVerification(Integer mobileVerification) {
this.mobileVerification = mobileVerification;
}

public Integer getEmailVerification() {
return emailVerification;
}

public void setEmailVerification(Integer emailVerification) {
this.emailVerification = emailVerification;
}

public Object getMemberCode() {
return memberCode;
}

public void setMemberCode(Object memberCode) {
this.memberCode = memberCode;
}

public String getAadhaarNumber() {
return aadhaarNumber;
}

public void setAadhaarNumber(String aadhaarNumber) {
this.aadhaarNumber = aadhaarNumber;
}

public Object getVehicleNumber() {
return vehicleNumber;
}

public void setVehicleNumber(Object vehicleNumber) {
this.vehicleNumber = vehicleNumber;
}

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
 * Returns the raw Object that Gson produced, so a caller expecting a map or a string must check
 * its type first.
 */
public Object getProfile() {
return profile;
}

public void setProfile(Object profile) {
this.profile = profile;
}

public String getPanNumber() {
return panNumber;
}

public void setPanNumber(String panNumber) {
this.panNumber = panNumber;
}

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

public Integer getDrivingLicenseTypeId() {
return drivingLicenseTypeId;
}

public void setDrivingLicenseTypeId(Integer drivingLicenseTypeId) {
this.drivingLicenseTypeId = drivingLicenseTypeId;
}

public Object getZoneId() {
return zoneId;
}

public void setZoneId(Object zoneId) {
this.zoneId = zoneId;
}

public Object getCityId() {
return cityId;
}

public void setCityId(Object cityId) {
this.cityId = cityId;
}

}
