/*
 * Maps a reply whose data is a JSON array of strings. The list keeps the array's order, which is
 * the order a picker shows. If the reply has no "data" key, getData() returns null rather than an
 * empty list, so callers must check it before iterating.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to cab/colors and cab/fueltype: a plain list of names.
 */
public class CabColorPojo {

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
     * Plain names with no ids; the chosen text itself is what a form sends back.
     */
    @SerializedName("data")
    @Expose
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
