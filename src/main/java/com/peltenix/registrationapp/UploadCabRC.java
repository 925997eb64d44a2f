package com.peltenix.registrationapp;

import android.content.Intent;
import android.view.View;

/**
 * The cab document step after the bank: CabDocActivity's screen (same layout and extras
 * "cabOwnerUniqueId" and "cabDetailsModel"), whose done button moves on to the fitness/chassis
 * upload with both extras instead of going to the dashboard.
 */
public class UploadCabRC extends CabDocActivity {

    @Override
    public void done(View view) {
        startActivity(new Intent(UploadCabRC.this, UploadCabChachis.class)
                .putExtra("cabOwnerUniqueId", getIntent().getStringExtra("cabOwnerUniqueId"))
                .putExtra("cabDetailsModel", getIntent().getStringExtra("cabDetailsModel")));
    }
}
