/*
 * Holds the city-list reply: the envelope strings and a List of CityData that Gson builds from the
 * data array, keyed by each field's @SerializedName. The list keeps the reply's order with no
 * filtering or sorting, and a missing data key leaves it null.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.peltenix.registrationapp.Model.CityData;
import java.util.List;

/**
 * Reply to utility/get_all_city: the cities of one zone.
 */
public class CityPojo {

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
    private List<CityData> data;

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
     * Returns the field itself, so changes made through it change this object.
     */
    public List<CityData> getData() {
        return data;
    }

    public void setData(List<CityData> data) {
        this.data = data;
    }
}
