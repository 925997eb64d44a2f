/*
 * Maps the cab-type reply to Java: three envelope strings and a list of Datum rows, each holding a
 * type id and a type name. Gson reads each field by its @SerializedName key, so those keys must
 * match the reply exactly. Keys that are missing leave their fields null, and that includes the
 * list itself when data is absent.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply to cab/type/listAll: the cab types. The list is an ArrayList because CabReg keeps it in
 * an ArrayList field.
 */
public class CabListPojo {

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
    private ArrayList<Datum> data;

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
     * Returns the stored list itself, not a copy, so a caller that adds to or clears it changes
     * this reply's data.
     */
    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    /**
     * One cab type.
     */
    public class Datum {

        /**
         * Both values stay text exactly as received; nothing here parses or checks them.
         */
        @SerializedName("cabTypeUniqueId")
        @Expose
        private String cabTypeUniqueId;

        @SerializedName("cabTypeName")
        @Expose
        private String cabTypeName;

        public String getCabTypeUniqueId() {
            return cabTypeUniqueId;
        }

        public void setCabTypeUniqueId(String cabTypeUniqueId) {
            this.cabTypeUniqueId = cabTypeUniqueId;
        }

        public String getCabTypeName() {
            return cabTypeName;
        }

        public void setCabTypeName(String cabTypeName) {
            this.cabTypeName = cabTypeName;
        }
    }
}
