/*
 * Groups a driver's profile with lists of addresses and documents under the JSON keys profile,
 * addresses and documents, for Gson to fill. Both lists start null and stay null when their key is
 * missing, while an empty JSON array yields an empty list. Callers must tell these cases apart
 * before iterating.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverDetailsModel {
    @SerializedName("profile")
    @Expose
    private DriverProfile profile;
    @SerializedName("addresses")
    @Expose
    private List<DriverAddress> addresses = null;
    @SerializedName("documents")
    @Expose
    private List<DriverDocument> documents = null;

/**
 * Returns the held list itself, so adding or removing through it changes this object.
 */
public List<DriverAddress> getAddresses() {
        return addresses;
        }

public void setAddresses(List<DriverAddress> addresses) {
        this.addresses = addresses;
        }

public List<DriverDocument> getDocuments() {
        return documents;
        }

/**
 * Keeps the caller's list reference, so later changes to that list show up here.
 */
public void setDocuments(List<DriverDocument> documents) {
        this.documents = documents;
        }

public DriverProfile getProfile() {
        return profile;
        }

public void setProfile(DriverProfile profile) {
        this.profile = profile;
        }

}
