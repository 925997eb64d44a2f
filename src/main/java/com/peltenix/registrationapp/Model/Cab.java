/*
 * Holds one cab record as Gson reads it from, or writes it to, JSON, where each field is bound to
 * the JSON key named in its SerializedName annotation. Fields declared as Object take whatever
 * JSON value arrives, while the String and Integer fields expect that exact kind of value. The
 * getters and setters only store and return values, with no checking or conversion.
 * CabDetailsModel nests one instance under the "cab" key.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cab {

    /**
     * As an Object, this field receives whatever JSON type arrives: a string becomes String, a
     * number becomes Double, a nested object becomes a Gson LinkedTreeMap, and null or a missing
     * key leaves null. Callers must check the runtime type before casting.
     */
    @SerializedName("cabOwnerName")
    @Expose
    private Object cabOwnerName;
    /**
     * If the server sends this as a JSON number, it arrives as a Double. For example, 9876543210
     * prints through toString as 9.87654321E9, not as the digits that were sent.
     */
    @SerializedName("contactNumber")
    @Expose
    private Object contactNumber;
    @SerializedName("contactEmail")
    @Expose
    private Object contactEmail;
    /**
     * This is an Object like the owner fields, so its runtime type follows the JSON value that was
     * received.
     */
    @SerializedName("cabRegistrationUniqueId")
    @Expose
    private Object cabRegistrationUniqueId;
    @SerializedName("cabTypeUniqueId")
    @Expose
    private String cabTypeUniqueId;
    @SerializedName("cabName")
    @Expose
    private String cabName;
    @SerializedName("cabModal")
    @Expose
    private String cabModal;
    @SerializedName("cabNumber")
    @Expose
    private String cabNumber;
    @SerializedName("cabColor")
    @Expose
    private String cabColor;
    /**
     * This field stays null when the key is missing or null, so unboxing it to int throws a
     * NullPointerException. A fractional JSON value such as 4.5 makes Gson fail the whole parse,
     * because it cannot fit an Integer.
     */
    @SerializedName("totalSeat")
    @Expose
    private Integer totalSeat;
    /**
     * This is an Object, so a JSON object or array received here arrives as a Gson map or list
     * rather than as text.
     */
    @SerializedName("externalCondication")
    @Expose
    private Object externalCondication;
    @SerializedName("internalCondication")
    @Expose
    private Object internalCondication;
    /**
     * As an Object, a numeric value here arrives as a Double and a string value arrives as a
     * String.
     */
    @SerializedName("rcNumber")
    @Expose
    private Object rcNumber;
    /**
     * CabDocument also binds the JSON key cabOwnerUniqueId, as a String.
     */
    @SerializedName("cabOwnerUniqueId")
    @Expose
    private String cabOwnerUniqueId;
    @SerializedName("cabTypeName")
    @Expose
    private String cabTypeName;
    @SerializedName("vehicleTypeUniqueId")
    @Expose
    private String vehicleTypeUniqueId;
    @SerializedName("vehicleType")
    @Expose
    private String vehicleType;
    /**
     * This is an Object, so its runtime type depends on the JSON that was received, and it is null
     * when the key is absent.
     */
    @SerializedName("cabApplicationsUniqueId")
    @Expose
    private Object cabApplicationsUniqueId;

    /**
     * Each getter returns the stored reference exactly as Gson or a setter left it, so callers
     * must handle a null result.
     */
    public Object getCabOwnerName() {
        return cabOwnerName;
    }

    /**
     * The setter accepts any Object. When the model is written back out, Gson serializes the value
     * by its runtime type.
     */
    public void setCabOwnerName(Object cabOwnerName) {
        this.cabOwnerName = cabOwnerName;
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

    public Object getCabRegistrationUniqueId() {
        return cabRegistrationUniqueId;
    }

    public void setCabRegistrationUniqueId(Object cabRegistrationUniqueId) {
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
     * This returns null rather than 0 when the value was never set.
     */
    public Integer getTotalSeat() {
        return totalSeat;
    }

    public void setTotalSeat(Integer totalSeat) {
        this.totalSeat = totalSeat;
    }

    public Object getExternalCondication() {
        return externalCondication;
    }

    public void setExternalCondication(Object externalCondication) {
        this.externalCondication = externalCondication;
    }

    public Object getInternalCondication() {
        return internalCondication;
    }

    public void setInternalCondication(Object internalCondication) {
        this.internalCondication = internalCondication;
    }

    public Object getRcNumber() {
        return rcNumber;
    }

    public void setRcNumber(Object rcNumber) {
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

    public Object getCabApplicationsUniqueId() {
        return cabApplicationsUniqueId;
    }

    public void setCabApplicationsUniqueId(Object cabApplicationsUniqueId) {
        this.cabApplicationsUniqueId = cabApplicationsUniqueId;
    }

}
