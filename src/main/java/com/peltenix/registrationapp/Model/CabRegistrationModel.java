/*
 * Carries a full cab registration record between JSON and Java through Gson. Each field is bound
 * to the key in its @SerializedName and is read or written only through a plain getter and setter.
 * It repeats the keys of CabMappingListModel and adds owner, identity, permit, fuel and date
 * fields. More of its fields get concrete types: cabColor, externalCondication,
 * internalCondication and rcNumber are String, totalSeat is Integer and kmConsumed is Double.
 * Nothing is validated, defaulted or copied, and a missing key leaves its field null.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CabRegistrationModel {

    /**
     * Still typed Object, so the runtime type follows the JSON value: a string stays a String, a
     * number becomes a Double, and null or absent stays null.
     */
    @SerializedName("cabApplicationsUniqueId")
    @Expose
    private Object cabApplicationsUniqueId;
    @SerializedName("clientUniqueId")
    @Expose
    private String clientUniqueId;
    @SerializedName("cabRegistrationUniqueId")
    @Expose
    private String cabRegistrationUniqueId;
    @SerializedName("cabName")
    @Expose
    private String cabName;
    @SerializedName("cabModal")
    @Expose
    private String cabModal;
    @SerializedName("cabNumber")
    @Expose
    private String cabNumber;
    /**
     * Unlike CabMappingListModel, these are String, so a JSON number sent here is kept as its text
     * form, and a JSON object makes parsing of the whole record fail.
     */
    @SerializedName("cabColor")
    @Expose
    private String cabColor;
    /**
     * Gson reads a whole JSON number such as 4 as Integer 4. A fractional value such as 4.5 makes
     * the whole record fail to parse. A missing key leaves null, and unboxing that into an int
     * throws NullPointerException.
     */
    @SerializedName("totalSeat")
    @Expose
    private Integer totalSeat;
    @SerializedName("externalCondication")
    @Expose
    private String externalCondication;
    @SerializedName("internalCondication")
    @Expose
    private String internalCondication;
    @SerializedName("rcNumber")
    @Expose
    private String rcNumber;
    @SerializedName("cabOwnerUniqueId")
    @Expose
    private String cabOwnerUniqueId;
    @SerializedName("cabTypeName")
    @Expose
    private String cabTypeName;
    @SerializedName("cabTypeUniqueId")
    @Expose
    private String cabTypeUniqueId;
    @SerializedName("vehicleTypeUniqueId")
    @Expose
    private String vehicleTypeUniqueId;
    @SerializedName("vehicleType")
    @Expose
    private String vehicleType;
    /**
     * The owner and contact values stay Object here as well, so the same key can be a String in
     * one record and a Double in another.
     */
    @SerializedName("cabOwnerName")
    @Expose
    private Object cabOwnerName;
    @SerializedName("contactNumber")
    @Expose
    private Object contactNumber;
    @SerializedName("contactEmail")
    @Expose
    private Object contactEmail;
    /**
     * panNumber and aadhaarNumber are Object. When the JSON sends digits as a number they become a
     * Double, and toString loses their digit form: 123456789012 prints as 1.23456789012E11. Only a
     * JSON string keeps the exact text.
     */
    @SerializedName("panNumber")
    @Expose
    private Object panNumber;
    @SerializedName("aadhaarNumber")
    @Expose
    private Object aadhaarNumber;
    /**
     * Dates are kept as the text received, with no format check or parsing, so comparing two of
     * them compares strings, not dates.
     */
    @SerializedName("registrationDate")
    @Expose
    private String registrationDate;
    @SerializedName("dob")
    @Expose
    private String dob;
    /**
     * Typed Object, so a JSON string, object or array each arrives as a different runtime type;
     * callers must test the type before using it.
     */
    @SerializedName("file")
    @Expose
    private Object file;
    @SerializedName("fuelType")
    @Expose
    private String fuelType;
    @SerializedName("manufactureDate")
    @Expose
    private String manufactureDate;
    /**
     * A JSON number such as 12500 arrives as Double 12500.0, and a missing key leaves null, which
     * throws NullPointerException when unboxed.
     */
    @SerializedName("kmConsumed")
    @Expose
    private Double kmConsumed;
    /**
     * Issue and expiry dates are separate strings; nothing here checks that the issue date comes
     * before the expiry date.
     */
    @SerializedName("permitIssueDate")
    @Expose
    private String permitIssueDate;
    @SerializedName("permitExpiryDate")
    @Expose
    private String permitExpiryDate;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("registrationNumber")
    @Expose
    private String registrationNumber;
    /**
     * Typed Object, unlike the String cabModal, so its runtime class depends on the JSON value.
     */
    @SerializedName("modelType")
    @Expose
    private Object modelType;

    public Object getCabOwnerName() {
        return cabOwnerName;
    }

    public void setCabOwnerName(Object cabOwnerName) {
        this.cabOwnerName = cabOwnerName;
    }

    public String getClientUniqueId() {
        return clientUniqueId;
    }

    public void setClientUniqueId(String clientUniqueId) {
        this.clientUniqueId = clientUniqueId;
    }

    public Object getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(Object contactNumber) {
        this.contactNumber = contactNumber;
    }

    public Object getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(Object contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getCabRegistrationUniqueId() {
        return cabRegistrationUniqueId;
    }

    public void setCabRegistrationUniqueId(String cabRegistrationUniqueId) {
        this.cabRegistrationUniqueId = cabRegistrationUniqueId;
    }

    public String getCabTypeUniqueId() {
        return cabTypeUniqueId;
    }

    public void setCabTypeUniqueId(String cabTypeUniqueId) {
        this.cabTypeUniqueId = cabTypeUniqueId;
    }


    public String getCabName() {
        return cabName;
    }

    public void setCabName(String cabName) {
        this.cabName = cabName;
    }

    public String getCabModal() {
        return cabModal;
    }

    public void setCabModal(String cabModal) {
        this.cabModal = cabModal;
    }

    public String getCabNumber() {
        return cabNumber;
    }

    public void setCabNumber(String cabNumber) {
        this.cabNumber = cabNumber;
    }

    public String getCabColor() {
        return cabColor;
    }

    public void setCabColor(String cabColor) {
        this.cabColor = cabColor;
    }

    /**
     * Returns the boxed value, which may be null, so test it before arithmetic.
     */
    public Integer getTotalSeat() {
        return totalSeat;
    }

    /**
     * Stores the value as given; Gson omits a null field from its output unless it is configured
     * to serialize nulls.
     */
    public void setTotalSeat(Integer totalSeat) {
        this.totalSeat = totalSeat;
    }

    public String getExternalCondication() {
        return externalCondication;
    }

    public void setExternalCondication(String externalCondication) {
        this.externalCondication = externalCondication;
    }

    public String getInternalCondication() {
        return internalCondication;
    }

    public void setInternalCondication(String internalCondication) {
        this.internalCondication = internalCondication;
    }

    public String getRcNumber() {
        return rcNumber;
    }

    public void setRcNumber(String rcNumber) {
        this.rcNumber = rcNumber;
    }

    public String getCabOwnerUniqueId() {
        return cabOwnerUniqueId;
    }

    public void setCabOwnerUniqueId(String cabOwnerUniqueId) {
        this.cabOwnerUniqueId = cabOwnerUniqueId;
    }

    public String getCabTypeName() {
        return cabTypeName;
    }

    public void setCabTypeName(String cabTypeName) {
        this.cabTypeName = cabTypeName;
    }

    public String getVehicleTypeUniqueId() {
        return vehicleTypeUniqueId;
    }

    public void setVehicleTypeUniqueId(String vehicleTypeUniqueId) {
        this.vehicleTypeUniqueId = vehicleTypeUniqueId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Object getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(Object panNumber) {
        this.panNumber = panNumber;
    }

    public Object getAadhaarNumber() {
        return aadhaarNumber;
    }

    public void setAadhaarNumber(Object aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public Object getFile() {
        return file;
    }

    public void setFile(Object file) {
        this.file = file;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getManufactureDate() {
        return manufactureDate;
    }

    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    /**
     * Returns the boxed Double, which may be null if the key was missing or never set.
     */
    public Double getKmConsumed() {
        return kmConsumed;
    }

    public void setKmConsumed(Double kmConsumed) {
        this.kmConsumed = kmConsumed;
    }

    public String getPermitIssueDate() {
        return permitIssueDate;
    }

    public void setPermitIssueDate(String permitIssueDate) {
        this.permitIssueDate = permitIssueDate;
    }

    public String getPermitExpiryDate() {
        return permitExpiryDate;
    }

    public void setPermitExpiryDate(String permitExpiryDate) {
        this.permitExpiryDate = permitExpiryDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public Object getModelType() {
        return modelType;
    }

    public void setModelType(Object modelType) {
        this.modelType = modelType;
    }

    /**
     * Returns the raw Object, with the same runtime types as the matching field in
     * CabMappingListModel.
     */
    public Object getCabApplicationsUniqueId() {
        return cabApplicationsUniqueId;
    }

    public void setCabApplicationsUniqueId(Object cabApplicationsUniqueId) {
        this.cabApplicationsUniqueId = cabApplicationsUniqueId;
    }
}
