/*
 * Describes one driver document record as mapped by Gson. It links the document id to
 * driverUniqueId and memberUniqueId and carries a name plus two Integer codes, documentSide and
 * documentTypeId. The document payload is an untyped Object, so its runtime class depends on the
 * JSON received. Every accessor only stores or returns its field.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverDocument {
    @SerializedName("driverDocumentUniqueId")
    @Expose
    private String driverDocumentUniqueId;
    /**
     * With Gson's default handling, a JSON string stays a String, a JSON object becomes a map, an
     * array becomes a List and null stays null. Test the type before casting.
     */
    @SerializedName("document")
    @Expose
    private Object document;
    @SerializedName("documentName")
    @Expose
    private String documentName;
    @SerializedName("driverUniqueId")
    @Expose
    private String driverUniqueId;
    @SerializedName("memberUniqueId")
    @Expose
    private String memberUniqueId;
    /**
     * documentSide and documentTypeId are boxed Integers. They are null when the key is missing,
     * so unboxing into an int throws NullPointerException, and a fractional JSON number makes the
     * record fail to parse.
     */
    @SerializedName("documentSide")
    @Expose
    private Integer documentSide;
    @SerializedName("documentTypeId")
    @Expose
    private Integer documentTypeId;

    public String getDriverDocumentUniqueId() {
        return driverDocumentUniqueId;
    }

    public void setDriverDocumentUniqueId(String driverDocumentUniqueId) {
        this.driverDocumentUniqueId = driverDocumentUniqueId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDriverUniqueId() {
        return driverUniqueId;
    }

    public void setDriverUniqueId(String driverUniqueId) {
        this.driverUniqueId = driverUniqueId;
    }

    public String getMemberUniqueId() {
        return memberUniqueId;
    }

    public void setMemberUniqueId(String memberUniqueId) {
        this.memberUniqueId = memberUniqueId;
    }

    /**
     * Returns the boxed value; compare it with equals or after a null check rather than with ==,
     * since == compares Integer identity.
     */
    public Integer getDocumentSide() {
        return documentSide;
    }

    public void setDocumentSide(Integer documentSide) {
        this.documentSide = documentSide;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public Object getDocument() {
        return document;
    }

    public void setDocument(Object document) {
        this.document = document;
    }
}
