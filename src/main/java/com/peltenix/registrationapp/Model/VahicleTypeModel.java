/*
 * Pairs a vehicle type's display text with its unique id. Gson binds both to the JSON keys named
 * in the @SerializedName annotations and leaves either one null when its key is absent.
 */
package com.peltenix.registrationapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VahicleTypeModel {

@SerializedName("vehicleTypeUniqueId")
@Expose
private String vehicleTypeUniqueId;
@SerializedName("vehicleType")
@Expose
private String vehicleType;

public String getVehicleTypeUniqueId() {
return vehicleTypeUniqueId;
}

public void setVehicleTypeUniqueId(String vehicleTypeUniqueId) {
this.vehicleTypeUniqueId = vehicleTypeUniqueId;
}

public String getVehicleType() {
return vehicleType;
}

public void setVehicleType(String vehicleType) {
this.vehicleType = vehicleType;
}

}
