package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to cab/address/save and cab/address/edit: the owner's id and the saved address's id.
 */
public class CabAddressPojo {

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
     * Ids of the cab owner and of the address just saved.
     */
    public class Data {

        @SerializedName("cabOwnerUniqueId")
        @Expose
        private String cabOwnerUniqueId;

        @SerializedName("cabOwnerAddressUniqueId")
        @Expose
        private String cabOwnerAddressUniqueId;

        public String getCabOwnerUniqueId() {
            return cabOwnerUniqueId;
        }

        public void setCabOwnerUniqueId(String cabOwnerUniqueId) {
            this.cabOwnerUniqueId = cabOwnerUniqueId;
        }

        public String getCabOwnerAddressUniqueId() {
            return cabOwnerAddressUniqueId;
        }

        public void setCabOwnerAddressUniqueId(String cabOwnerAddressUniqueId) {
            this.cabOwnerAddressUniqueId = cabOwnerAddressUniqueId;
        }
    }
}
