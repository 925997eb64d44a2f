/*
 * Shows the final thank-you screen of the driver upload flow. The back control closes only this
 * screen, while the dashboard link starts DashBoardActivity and then calls finishAffinity. That
 * call finishes this activity and the ones below it in the task, so pressing back from the
 * dashboard does not return to the upload screens. The driver id passed in the intent is only read
 * and logged here.
 */
package com.peltenix.registrationapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltenix.registrationapp.Model.DriverDetailsModel;
import com.peltenix.registrationapp.interfaces.APIInterface;

public class UploadDriverThankYou extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout relative_back;
    ImageView upload_photo, upload_id, upload_dl, upload_pv;
    ProgressDialog progressDialog;
    Button btn_upload_document;
    private String imgPath = "";
    private APIInterface apiInterface;
    private int doctypeid;
    private int documentTypeId;
    private DriverDetailsModel mainArray;
    private String driverUniqueId = "";
    TextView goto_dashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_driver_thank);
        progressDialog = new ProgressDialog(this);

        // This is null when the launching intent did not supply the extra.
        driverUniqueId = getIntent().getStringExtra("driverUniqueId");
        Log.d("driverUniqueId","===="+driverUniqueId);

        relative_back = findViewById(R.id.relative_back);
        goto_dashboard = findViewById(R.id.goto_dashboard);

        relative_back.setOnClickListener(this);
        goto_dashboard.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.goto_dashboard:
                // The dashboard is started before finishAffinity, so the new activity is already
                // queued when the earlier screens close.
                startActivity(new Intent(UploadDriverThankYou.this, DashBoardActivity.class));
                finishAffinity();
                break;
            default:
                break;
        }
    }
}
