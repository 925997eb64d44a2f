/*
 * Pairs a cab name with its unique id as one Gson-mapped JSON entry, with one plain getter and
 * setter for each of its two String fields. Both fields stay null until parsed or set.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CabNameModel {

    @SerializedName("cabNameUniqueId")
    @Expose
    private String cabNameUniqueId;
    @SerializedName("cabName")
    @Expose
    private String cabName;

    public String getCabNameUniqueId() {
        return cabNameUniqueId;
    }

    public void setCabNameUniqueId(String cabNameUniqueId) {
        this.cabNameUniqueId = cabNameUniqueId;
    }

    public String getCabName() {
        return cabName;
    }

    public void setCabName(String cabName) {
        this.cabName = cabName;
    }
}
