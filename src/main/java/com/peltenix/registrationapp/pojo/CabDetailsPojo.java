/*
 * Holds the parsed cab-detail reply: code, status and message as strings, and data as one
 * CabDetailsModel. Gson fills each field from the key named in its @SerializedName. A key that is
 * missing from the reply, or sent as null, leaves its field null, so callers check data before
 * reading it.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.peltenix.registrationapp.Model.CabDetailsModel;

/**
 * Reply to cab/detail: the cab with its owner profile, addresses, documents and banks.
 */
public class CabDetailsPojo {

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
     * Renaming the Java field does not affect parsing, but the annotation value must match the
     * reply's key or data stays null.
     */
    @SerializedName("data")
    @Expose
    private CabDetailsModel data;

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

    public CabDetailsModel getData() {
        return data;
    }

    public void setData(CabDetailsModel data) {
        this.data = data;
    }
}
