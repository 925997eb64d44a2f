// Stand-in for the vendored crop library's CropImageView (Android-Image-Cropper), which is not
// available here. Called members only: the app uses nothing of the view but its Guidelines enum,
// and only ON.
package com.peltenix.registrationapp.cropImagePackage;

public class CropImageView {

    /**
     * When the crop window's guidelines are shown.
     */
    public enum Guidelines {
        ON
    }
}
