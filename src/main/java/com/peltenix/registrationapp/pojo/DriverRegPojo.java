/*
 * Holds the signup and edit replies: the envelope strings plus a nested Data carrying the saved
 * driver's id. Gson fills each field from its @SerializedName key and ignores reply keys that have
 * no matching field, so extra values in data are dropped.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to driver/signup and driver/edit.
 */
public class DriverRegPojo {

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
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Id of the driver just saved.
     */
    public class Data {

        /**
         * Null when the reply's data lacks this key; when data itself is absent, getData() is
         * already null.
         */
        @SerializedName("driverUniqueId")
        @Expose
        private String driverUniqueId;

        public String getDriverUniqueId() {
            return driverUniqueId;
        }

        public void setDriverUniqueId(String driverUniqueId) {
            this.driverUniqueId = driverUniqueId;
        }
    }
}
