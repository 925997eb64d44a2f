package com.peltenix.registrationapp;

import android.content.Intent;
import android.view.View;

/**
 * The driver document step after the photo: DriverDocActivity's screen (same layout and extras
 * "driverUniqueId" and "driverdata"), whose finishing button opens the thank-you screen instead
 * of the dashboard.
 */
public class UploadDriverID extends DriverDocActivity {

    @Override
    public void cabregistration(View view) {
        startActivity(new Intent(UploadDriverID.this, UploadDriverThankYou.class)
                .putExtra("driverUniqueId", getIntent().getStringExtra("driverUniqueId")));
    }
}
