/*
 * Holds the driver-list reply: the envelope strings and a List of DriverListModel parsed from
 * data. Both endpoints share it, so their data must be an array of the same row shape. Data that
 * is not an array fails the parse, and missing data leaves the list null.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.peltenix.registrationapp.Model.DriverListModel;
import java.util.List;

/**
 * Reply to driver/vendor/drivers (the client's drivers) and driver/assign-cab.
 */
public class DriverListPojo {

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
    private List<DriverListModel> data;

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
     * The list returned is the one Gson created, not a copy.
     */
    public List<DriverListModel> getData() {
        return data;
    }

    public void setData(List<DriverListModel> data) {
        this.data = data;
    }
}
