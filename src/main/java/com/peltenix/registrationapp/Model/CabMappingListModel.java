/*
 * Holds one cab entry that Gson maps to and from JSON. Each private field is bound to the JSON key
 * in its @SerializedName and has a plain getter and setter. Fields typed Object take whatever JSON
 * value arrives, while String fields hold text as received. Gson fills fields by reflection, so no
 * call order is needed, and a new instance has every field null until it is parsed or set. No
 * accessor validates, converts or copies a value, so callers see exactly what was parsed or last
 * set.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Uses the same JSON keys as the first group of CabRegistrationModel, but cabColor, totalSeat,
 * externalCondication, internalCondication and rcNumber are typed Object here, so the two classes
 * can give different Java types for the same key.
 */
public class CabMappingListModel {

    /**
     * Typed Object, so with Gson's default handling a JSON string stays a String, a number becomes
     * a Double, an object becomes a map and null or a missing key leaves null. Callers must check
     * instanceof before casting.
     */
    @SerializedName("cabApplicationsUniqueId")
    @Expose
    private Object cabApplicationsUniqueId;
    /**
     * The String ids and names below receive JSON strings as text; a JSON number or boolean is
     * turned into its text form, and a JSON object or array makes parsing of the whole entry fail.
     */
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
    @SerializedName("cabColor")
    @Expose
    private Object cabColor;
    /**
     * For example, "totalSeat": 4 arrives here as Double 4.0, while CabRegistrationModel reads the
     * same key as Integer 4. Casting this value to Integer throws ClassCastException.
     */
    @SerializedName("totalSeat")
    @Expose
    private Object totalSeat;
    @SerializedName("externalCondication")
    @Expose
    private Object externalCondication;
    @SerializedName("internalCondication")
    @Expose
    private Object internalCondication;
    @SerializedName("rcNumber")
    @Expose
    private Object rcNumber;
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
     * The owner name and contact fields are Object, so they can be a String, a Double or null
     * depending on the JSON. String.valueOf on a null value yields the text "null" rather than an
     * empty string.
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
     * Returns the stored reference unchanged, with no default for a missing owner name.
     */
    public Object getCabOwnerName() {
        return cabOwnerName;
    }

    /**
     * Accepts any object; when serialized, Gson writes it using its runtime type, so setting a
     * number here produces a JSON number, not a string.
     */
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

    public Object getCabColor() {
        return cabColor;
    }

    public void setCabColor(Object cabColor) {
        this.cabColor = cabColor;
    }

    /**
     * Returns the raw Object; convert through Number, for example ((Number)
     * getTotalSeat()).intValue(), which turns 4.0 into 4 and fails only on null or a non-number.
     */
    public Object getTotalSeat() {
        return totalSeat;
    }

    public void setTotalSeat(Object totalSeat) {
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

    /**
     * Returns whatever type the JSON value took, so compare ids through toString() only after a
     * null check.
     */
    public Object getCabApplicationsUniqueId() {
        return cabApplicationsUniqueId;
    }

    public void setCabApplicationsUniqueId(Object cabApplicationsUniqueId) {
        this.cabApplicationsUniqueId = cabApplicationsUniqueId;
    }
}
