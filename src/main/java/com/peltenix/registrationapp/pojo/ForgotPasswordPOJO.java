/*
 * Holds the replies of the three password steps: the envelope strings and a nested Data with two
 * ids. All three endpoints share this class. A step whose data lacks a key leaves that id null,
 * and a reply with no data leaves getData() null. Gson reads each field by its @SerializedName
 * key.
 */
package com.peltenix.registrationapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to clients/forgot-password/send-otp, clients/password/send-otp and
 * clients/forgot-password/update.
 */
public class ForgotPasswordPOJO {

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
     * The client's id and the id of the OTP just sent, both sent back with the OTP.
     */
    public class Data {

        /**
         * Gson matches these key strings literally, so they must stay exactly as written; renaming
         * only the Java field is harmless.
         */
        @SerializedName("employeeUniqueId")
        @Expose
        private String employeeUniqueId;

        @SerializedName("employeeOtpLogUniqueId")
        @Expose
        private String employeeOtpLogUniqueId;

        public String getEmployeeUniqueId() {
            return employeeUniqueId;
        }

        public void setEmployeeUniqueId(String employeeUniqueId) {
            this.employeeUniqueId = employeeUniqueId;
        }

        /**
         * Null whenever the reply's data carries no OTP log id.
         */
        public String getEmployeeOtpLogUniqueId() {
            return employeeOtpLogUniqueId;
        }

        public void setEmployeeOtpLogUniqueId(String employeeOtpLogUniqueId) {
            this.employeeOtpLogUniqueId = employeeOtpLogUniqueId;
        }
    }
}
