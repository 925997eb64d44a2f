/*
 * Holds the registration-detail reply: the envelope strings plus one CabRegistrationModel. When
 * the reply carries no data, or data is null, Gson leaves the field null and getData() returns
 * null instead of throwing. A null check is therefore how a caller separates the two cases.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.peltenix.registrationapp.Model.CabRegistrationModel;

/**
 * Reply to cab/registration/detail: the cab registered for an owner, or no data for a new cab.
 */
public class CabRegistrationPojo {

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
     * The key must stay "data" to match the reply.
     */
    @SerializedName("data")
    @Expose
    private CabRegistrationModel data;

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

    public CabRegistrationModel getData() {
        return data;
    }

    public void setData(CabRegistrationModel data) {
        this.data = data;
    }
}
