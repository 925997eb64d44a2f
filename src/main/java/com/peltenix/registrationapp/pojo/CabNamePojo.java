/*
 * Receives the cab-name reply: code, status and message as strings, and data as a List of
 * CabNameModel. Gson fills each field from the key in its @SerializedName. Nothing here validates
 * the values, and a missing key leaves its field null.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.peltenix.registrationapp.Model.CabNameModel;
import java.util.List;

/**
 * Reply to cab/names: the cab names with their ids.
 */
public class CabNamePojo {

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
     * Null when the reply has no data key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    private List<CabNameModel> data;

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

    public List<CabNameModel> getData() {
        return data;
    }

    public void setData(List<CabNameModel> data) {
        this.data = data;
    }
}
