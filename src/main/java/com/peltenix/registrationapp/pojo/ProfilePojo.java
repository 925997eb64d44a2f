/*
 * Holds the driver-detail reply: the envelope strings and one DriverDetailsModel for data. Gson
 * maps each field by its @SerializedName key, and a reply without data leaves getData() null.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.peltenix.registrationapp.Model.DriverDetailsModel;

/**
 * Reply to driver/detail: one driver's profile, addresses and documents. Success is status "OK".
 */
public class ProfilePojo {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * data is a single object, so a reply that sends an array here fails the parse.
     */
    @SerializedName("data")
    @Expose
    private DriverDetailsModel data;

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

    public DriverDetailsModel getData() {
        return data;
    }

    public void setData(DriverDetailsModel data) {
        this.data = data;
    }
}
