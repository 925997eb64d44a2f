/*
 * Gson maps each @SerializedName key to the private field beside it. @Expose lets a Gson built
 * with excludeFieldsWithoutExposeAnnotation read and write these fields too. The accessors do
 * nothing else, so screens get each value exactly as it arrived, still encrypted where the class
 * comment says.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank account of a cab owner. Bank name, holder, number, IFSC, branch and pincode hold
 * encrypted text; image is the cheque's document file name.
 */
public class Bank {

    @SerializedName("cabOwnerBankUniqueId")
    @Expose
    private String cabOwnerBankUniqueId;

    /**
     * Free text as received; nothing in this class limits which values it takes.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("bankName")
    @Expose
    private String bankName;

    @SerializedName("accHolderName")
    @Expose
    private String accHolderName;

    /**
     * Kept as a String, because it carries cipher text and because a numeric type would drop
     * leading zeros.
     */
    @SerializedName("accNumber")
    @Expose
    private String accNumber;

    @SerializedName("ifsccode")
    @Expose
    private String ifsccode;

    @SerializedName("branchAddress")
    @Expose
    private String branchAddress;

    /**
     * A String for the same reason: it holds cipher text, not digits.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Each getter returns its field unchanged, so a key missing from the JSON comes back as null.
     */
    public String getCabOwnerBankUniqueId() {
        return cabOwnerBankUniqueId;
    }

    public void setCabOwnerBankUniqueId(String cabOwnerBankUniqueId) {
        this.cabOwnerBankUniqueId = cabOwnerBankUniqueId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccHolderName() {
        return accHolderName;
    }

    public void setAccHolderName(String accHolderName) {
        this.accHolderName = accHolderName;
    }

    public String getAccNumber() {
        return accNumber;
    }

    public void setAccNumber(String accNumber) {
        this.accNumber = accNumber;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
