/*
 * Holds one cab owner record as Gson reads it from the JSON. Every field is a String, so values
 * are not parsed on the way in. A screen that needs a date or a number must convert dob or the
 * decrypted text itself. The accessors only read and write the fields. A key missing from the
 * reply leaves its field null.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cab owner. Contact number, e-mail, Aadhaar and PAN hold encrypted text; image is a document
 * file name.
 */
public class CabOnwerModel {

    @SerializedName("cabOwnerUniqueId")
    @Expose
    private String cabOwnerUniqueId;

    @SerializedName("cabOwnerName")
    @Expose
    private String cabOwnerName;

    @SerializedName("contactNumber")
    @Expose
    private String contactNumber;

    @SerializedName("contactEmail")
    @Expose
    private String contactEmail;

    /**
     * Kept as the server's text; no fixed set of values is enforced here.
     */
    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * A raw string; its date format is whatever the server sends, and nothing here parses it.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("aadhaarNumber")
    @Expose
    private String aadhaarNumber;

    @SerializedName("panNumber")
    @Expose
    private String panNumber;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Links the owner to a cab registration record; it may be null when the JSON lacks the key.
     */
    @SerializedName("cabRegistrationUniqueId")
    @Expose
    private String cabRegistrationUniqueId;

    /**
     * Each getter returns the stored value as is; decrypting is left to the caller.
     */
    public String getCabOwnerUniqueId() {
        return cabOwnerUniqueId;
    }

    public void setCabOwnerUniqueId(String cabOwnerUniqueId) {
        this.cabOwnerUniqueId = cabOwnerUniqueId;
    }

    public String getCabOwnerName() {
        return cabOwnerName;
    }

    public void setCabOwnerName(String cabOwnerName) {
        this.cabOwnerName = cabOwnerName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public void setAadhaarNumber(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCabRegistrationUniqueId() {
        return cabRegistrationUniqueId;
    }

    public void setCabRegistrationUniqueId(String cabRegistrationUniqueId) {
        this.cabRegistrationUniqueId = cabRegistrationUniqueId;
    }
}
