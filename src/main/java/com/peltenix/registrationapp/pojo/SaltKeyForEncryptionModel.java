/*
 * Holds the key-exchange reply: the envelope strings and a nested Data with four key and salt
 * strings and a module id. Gson fills each field from its @SerializedName key. The strings are
 * kept exactly as sent, and nothing in this class decodes or decrypts them.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to admin/keys/server/CAB (both services): the encrypted dynamic key and salt, and the
 * primary key and salt that decrypt them.
 */
public class SaltKeyForEncryptionModel {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when the reply has no data, leaving no keys to read.
     */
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
     * The keys. appModuleId is boxed: callers call intValue() on it.
     */
    public class Data {

        @SerializedName("dynamicKey")
        @Expose
        private String dynamicKey;

        @SerializedName("dynamicSalt")
        @Expose
        private String dynamicSalt;

        @SerializedName("primarySecretKey")
        @Expose
        private String primarySecretKey;

        @SerializedName("primarySecretSalt")
        @Expose
        private String primarySecretSalt;

        /**
         * Boxed, so a missing or null appModuleId leaves the field null, and intValue() on it then
         * throws NullPointerException. A JSON number such as 2 becomes Integer 2, a quoted "2" is
         * also accepted, and a fractional 2.5 fails the parse of the whole reply.
         */
        @SerializedName("appModuleId")
        @Expose
        private Integer appModuleId;

        public String getDynamicKey() {
            return dynamicKey;
        }

        public void setDynamicKey(String dynamicKey) {
            this.dynamicKey = dynamicKey;
        }

        public String getDynamicSalt() {
            return dynamicSalt;
        }

        public void setDynamicSalt(String dynamicSalt) {
            this.dynamicSalt = dynamicSalt;
        }

        public String getPrimarySecretKey() {
            return primarySecretKey;
        }

        public void setPrimarySecretKey(String primarySecretKey) {
            this.primarySecretKey = primarySecretKey;
        }

        public String getPrimarySecretSalt() {
            return primarySecretSalt;
        }

        public void setPrimarySecretSalt(String primarySecretSalt) {
            this.primarySecretSalt = primarySecretSalt;
        }

        /**
         * Returns the boxed value, which may be null.
         */
        public Integer getAppModuleId() {
            return appModuleId;
        }

        public void setAppModuleId(Integer appModuleId) {
            this.appModuleId = appModuleId;
        }
    }
}
