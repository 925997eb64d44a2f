/*
 * Holds only the owner's id and name from a cab detail reply, which is enough to show or link the
 * owner without the full CabOnwerModel. Gson fills both fields by their JSON keys, and either
 * stays null if its key is missing.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The cab owner inside a cab detail reply.
 */
public class CabProfile {

    @SerializedName("cabOwnerUniqueId")
    @Expose
    private String cabOwnerUniqueId;

    @SerializedName("cabOwnerName")
    @Expose
    private String cabOwnerName;

    public String getCabOwnerUniqueId() {
        return cabOwnerUniqueId;
    }

    public void setCabOwnerUniqueId(String cabOwnerUniqueId) {
        this.cabOwnerUniqueId = cabOwnerUniqueId;
    }

    public String getCabOwnerName() {
        return cabOwnerName;
    }

    public void setCabOwnerName(String cabOwnerName) {
        this.cabOwnerName = cabOwnerName;
    }
}
