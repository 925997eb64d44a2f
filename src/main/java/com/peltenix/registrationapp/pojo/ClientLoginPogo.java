/*
 * Holds the login reply: code, status and message, plus a nested Data object with the client's id
 * and name. Gson builds Data from the reply's data object and fills each field by its
 * @SerializedName key. An absent key leaves its field null. A reply that sends no data leaves
 * getData() null, so reading the id needs a null check on getData() first.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to clients/login: the logged-in client's id and name.
 */
public class ClientLoginPogo {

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
     * The client (vendor) who logged in.
     */
    public class Data {

        /**
         * Both values stay strings exactly as the reply sends them; nothing here trims or checks
         * them.
         */
        @SerializedName("clientUniqueId")
        @Expose
        private String clientUniqueId;

        @SerializedName("clientName")
        @Expose
        private String clientName;

        public String getClientUniqueId() {
            return clientUniqueId;
        }

        public void setClientUniqueId(String clientUniqueId) {
            this.clientUniqueId = clientUniqueId;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }
    }
}
