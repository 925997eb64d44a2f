/*
 * Describes one document attached to a cab, as read from JSON by Gson: its id, stored name, owner
 * id, side, type and raw content. The accessors only store and return values.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CabDocument {

    @SerializedName("cabDocumentUniqueId")
    @Expose
    private String cabDocumentUniqueId;
    @SerializedName("documentName")
    @Expose
    private String documentName;
    @SerializedName("cabOwnerUniqueId")
    @Expose
    private String cabOwnerUniqueId;
    /**
     * This is an Integer, so it is null when absent. Comparing it with an int literal using ==
     * unboxes it and throws a NullPointerException on null.
     */
    @SerializedName("documentSide")
    @Expose
    private Integer documentSide;
    /**
     * As an Object, the content takes whatever JSON type the server sends, such as a String for
     * text or a map for a nested object.
     */
    @SerializedName("document")
    @Expose
    private Object document;
    /**
     * The same unboxing rule applies here: check for null before comparing the type id with a
     * number.
     */
    @SerializedName("documentTypeId")
    @Expose
    private Integer documentTypeId;

    public String getCabDocumentUniqueId() {
        return cabDocumentUniqueId;
    }

    public void setCabDocumentUniqueId(String cabDocumentUniqueId) {
        this.cabDocumentUniqueId = cabDocumentUniqueId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getCabOwnerUniqueId() {
        return cabOwnerUniqueId;
    }

    public void setCabOwnerUniqueId(String cabOwnerUniqueId) {
        this.cabOwnerUniqueId = cabOwnerUniqueId;
    }

    public Integer getDocumentSide() {
        return documentSide;
    }

    public void setDocumentSide(Integer documentSide) {
        this.documentSide = documentSide;
    }

    public Object getDocument() {
        return document;
    }

    public void setDocument(Object document) {
        this.document = document;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

}
