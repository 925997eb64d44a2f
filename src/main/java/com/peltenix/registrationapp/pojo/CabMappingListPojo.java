/*
 * Carries the cab-mapping reply: three envelope strings and a List of CabMappingListModel rows
 * that Gson builds from the data array. If data is absent or null, the list is null rather than
 * empty, so a missing array and an empty one look different to callers.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.peltenix.registrationapp.Model.CabMappingListModel;
import java.util.List;

/**
 * Reply to driver/vendor/cabs: the client's cabs.
 */
public class CabMappingListPojo {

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
    private List<CabMappingListModel> data;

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
     * Returns the list Gson built, not a copy.
     */
    public List<CabMappingListModel> getData() {
        return data;
    }

    public void setData(List<CabMappingListModel> data) {
        this.data = data;
    }
}
