/*
 * Maps the envelope of an address save or edit reply. Callers test status, show message, and read
 * nothing else.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to cab/address/save and cab/address/edit. Only the status and message are read.
 */
public class CabAddressPojo {

    /**
     * The reply code is kept as a String, so it is compared as text rather than as a number.
     */
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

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
}
