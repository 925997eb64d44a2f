/*
 * Holds the licence-class reply: the envelope strings and an ArrayList of Datum rows, each a type
 * id and a class label. Gson fills every field from its @SerializedName key and keeps the reply's
 * row order. A missing data key leaves the list null instead of empty.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply to drivinglicense/listAll: the licence classes. The list is an ArrayList because DriverReg
 * keeps it in an ArrayList field.
 */
public class DLListPojo {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    /**
     * One licence class. The type id is numeric text.
     */
    public class Datum {

        /**
         * Held as a String, so a caller that needs a number must parse it: Integer.parseInt("3")
         * gives 3, and text that is not digits throws NumberFormatException.
         */
        @SerializedName("drivingLicenseTypeId")
        @Expose
        private String drivingLicenseTypeId;

        @SerializedName("licenseClass")
        @Expose
        private String licenseClass;

        public String getDrivingLicenseTypeId() {
            return drivingLicenseTypeId;
        }

        public void setDrivingLicenseTypeId(String drivingLicenseTypeId) {
            this.drivingLicenseTypeId = drivingLicenseTypeId;
        }

        public String getLicenseClass() {
            return licenseClass;
        }

        public void setLicenseClass(String licenseClass) {
            this.licenseClass = licenseClass;
        }
    }
}
