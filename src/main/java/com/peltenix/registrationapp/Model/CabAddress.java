/*
 * Carries one address record between Gson and the screens, with no logic in its accessors. The
 * reference ids are boxed Integers, so a missing or null key stays null instead of becoming 0.
 * Code that unboxes them into an int must check for null first. The city and zone arrive both as
 * ids and as display names, so a screen can show the names without looking up the lists.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One address of a cab owner. The address lines and the pincode hold encrypted text.
 */
public class CabAddress {

    @SerializedName("cabOwnerAddressUniqueId")
    @Expose
    private String cabOwnerAddressUniqueId;

    /**
     * Ties this address to its owner record; a CabOnwerModel holds the same id in its own field.
     */
    @SerializedName("cabOwnerUniqueId")
    @Expose
    private String cabOwnerUniqueId;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("addressLine1")
    @Expose
    private String addressLine1;

    @SerializedName("addressLine2")
    @Expose
    private String addressLine2;

    @SerializedName("pincode")
    @Expose
    private String pincode;

    /**
     * Integer, not int, so an absent city reads as null; compare it with equals, not ==.
     */
    @SerializedName("cityId")
    @Expose
    private Integer cityId;

    @SerializedName("zoneId")
    @Expose
    private Integer zoneId;

    @SerializedName("countryId")
    @Expose
    private Integer countryId;

    /**
     * Display text sent beside cityId; nothing here keeps the two in step if only one is changed.
     */
    @SerializedName("cityName")
    @Expose
    private String cityName;

    @SerializedName("zoneName")
    @Expose
    private String zoneName;

    /**
     * Plain pass-through getters and setters; values are neither decoded nor checked.
     */
    public String getCabOwnerAddressUniqueId() {
        return cabOwnerAddressUniqueId;
    }

    public void setCabOwnerAddressUniqueId(String cabOwnerAddressUniqueId) {
        this.cabOwnerAddressUniqueId = cabOwnerAddressUniqueId;
    }

    public String getCabOwnerUniqueId() {
        return cabOwnerUniqueId;
    }

    public void setCabOwnerUniqueId(String cabOwnerUniqueId) {
        this.cabOwnerUniqueId = cabOwnerUniqueId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getZoneId() {
        return zoneId;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
