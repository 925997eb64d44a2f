/*
 * Groups one cab's data as a single Gson-bound object: the cab record, a profile, and lists of
 * addresses, documents and banks, each bound to its named JSON key. The class only holds values
 * and does not read or write anything itself.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CabDetailsModel {

    /**
     * The cab and profile fields stay null when their keys are missing from the JSON.
     */
    @SerializedName("cab")
    @Expose
    private Cab cab;
    @SerializedName("profile")
    @Expose
    private CabProfile profile;
    /**
     * Each list starts as null and stays null when its key is absent, so callers must check for
     * null before calling size() or iterating.
     */
    @SerializedName("addresses")
    @Expose
    private List<CabAddress> addresses = null;
    @SerializedName("documents")
    @Expose
    private List<CabDocument> documents = null;
    @SerializedName("banks")
    @Expose
    private List<Bank> banks = null;

    public List<Bank> getBanks() {
        return banks;
    }

    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }


    public List<CabAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<CabAddress> addresses) {
        this.addresses = addresses;
    }

    public Cab getCab() {
        return cab;
    }

    public void setCab(Cab cab) {
        this.cab = cab;
    }


    public List<CabDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<CabDocument> documents) {
        this.documents = documents;
    }
    public CabProfile getProfile() {
        return profile;
    }

    public void setProfile(CabProfile profile) {
        this.profile = profile;
    }
}
