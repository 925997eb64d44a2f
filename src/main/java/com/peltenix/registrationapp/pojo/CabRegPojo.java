/*
 * Holds the JSON envelope that Gson fills for the cab registration, cab edit and owner
 * registration and edit calls declared in APIInterface. The top level carries code, status,
 * httpstatus, timestamp and message strings, a free-form messageDetail, and a nested Data object
 * with the cab's fields. Gson matches JSON keys to fields through @SerializedName, so the Java
 * field names can change but the annotation strings must match the server's keys. Any key missing
 * from the response leaves its field null, including data itself, so callers should check
 * getData() before reading cab fields.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The accessors are plain get/set pairs with no validation, so values pass through exactly as
 * parsed.
 */
public class CabRegPojo {

    /**
     * code, status and httpstatus are all Strings, so a numeric JSON value is read into its text
     * form, and any comparison must be made against strings.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    /**
     * Typed Object, so Gson picks the Java type from the JSON: an object becomes a map, an array a
     * list, a number a Double and text a String. Callers must check the type before casting.
     */
    @SerializedName("messageDetail")
    @Expose
    private Object messageDetail;



    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("httpstatus")
    @Expose
    private String httpstatus;



    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getHttpstatus() {
        return httpstatus;
    }

    public void setHttpstatus(String httpstatus) {
        this.httpstatus = httpstatus;
    }

    public Object getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(Object messageDetail) {
        this.messageDetail = messageDetail;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * A non-static inner class, so code building one by hand needs an outer instance, as in
     * reg.new Data(). Its fields mirror the keys inside the response's data object.
     */
    public class Data
    {
        @SerializedName("cabName")
        @Expose
        private String cabName;
        @SerializedName("cabNumber")
        @Expose
        private String cabNumber;
        @SerializedName("cabColor")
        @Expose
        private String cabColor;
        /**
         * The JSON key is cabModal, so changing the annotation string would stop this field from
         * being filled.
         */
        @SerializedName("cabModal")
        @Expose
        private String cabModal;
        @SerializedName("cabOwnerName")
        @Expose
        private String cabOwnerName;
        @SerializedName("cabOwnerUniqueId")
        @Expose
        private String cabOwnerUniqueId;
        @SerializedName("cabTypeUniqueId")
        @Expose
        private String cabTypeUniqueId;
        /**
         * An Object rather than a String, so an id sent as a number arrives as a Double and one
         * sent as text arrives as a String.
         */
        @SerializedName("cabRegistrationUniqueId")
        @Expose
        private Object cabRegistrationUniqueId;
        @SerializedName("contactEmail")
        @Expose
        private String contactEmail;
        @SerializedName("contactNumber")
        @Expose
        private String contactNumber;

        /**
         * Both condition fields are Objects and follow the same Gson typing rules as
         * messageDetail.
         */
        @SerializedName("externalCondition")
        @Expose
        private Object externalCondition;
        @SerializedName("internalCondition")
        @Expose
        private Object internalCondition;

        /**
         * A boxed Integer that stays null when the key is absent, so unboxing it into an int
         * without a null check throws NullPointerException.
         */
        @SerializedName("totalSeat")
        @Expose
        private Integer totalSeat;


        @SerializedName("rcNumber")
        @Expose
        private String rcNumber;

        public String getCabOwnerName() {
            return cabOwnerName;
        }

        public void setCabOwnerName(String cabOwnerName) {
            this.cabOwnerName = cabOwnerName;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getContactEmail() {
            return contactEmail;
        }

        public void setContactEmail(String contactEmail) {
            this.contactEmail = contactEmail;
        }

        public Object getCabRegistrationUniqueId() {
            return cabRegistrationUniqueId;
        }

        public void setCabRegistrationUniqueId(Object cabRegistrationUniqueId) {
            this.cabRegistrationUniqueId = cabRegistrationUniqueId;
        }

        public String getCabTypeUniqueId() {
            return cabTypeUniqueId;
        }

        public void setCabTypeUniqueId(String cabTypeUniqueId) {
            this.cabTypeUniqueId = cabTypeUniqueId;
        }

        public String getCabOwnerUniqueId() {
            return cabOwnerUniqueId;
        }

        public void setCabOwnerUniqueId(String cabOwnerUniqueId) {
            this.cabOwnerUniqueId = cabOwnerUniqueId;
        }

        public String getCabName() {
            return cabName;
        }

        public void setCabName(String cabName) {
            this.cabName = cabName;
        }

        public String getCabModal() {
            return cabModal;
        }

        public void setCabModal(String cabModal) {
            this.cabModal = cabModal;
        }

        public String getCabNumber() {
            return cabNumber;
        }

        public void setCabNumber(String cabNumber) {
            this.cabNumber = cabNumber;
        }

        public String getCabColor() {
            return cabColor;
        }

        public void setCabColor(String cabColor) {
            this.cabColor = cabColor;
        }

        public Integer getTotalSeat() {
            return totalSeat;
        }

        public void setTotalSeat(Integer totalSeat) {
            this.totalSeat = totalSeat;
        }

        public Object getExternalCondition() {
            return externalCondition;
        }

        public void setExternalCondition(Object externalCondition) {
            this.externalCondition = externalCondition;
        }

        public Object getInternalCondition() {
            return internalCondition;
        }

        public void setInternalCondition(Object internalCondition) {
            this.internalCondition = internalCondition;
        }

        public String getRcNumber() {
            return rcNumber;
        }

        public void setRcNumber(String rcNumber) {
            this.rcNumber = rcNumber;
        }
    }


}
