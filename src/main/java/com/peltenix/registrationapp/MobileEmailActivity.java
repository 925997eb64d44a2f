/*
 * Looks up a driver by mobile number and/or email and opens the next registration screen based on
 * how far that driver's record has progressed. The submit button requires at least one filled
 * field before calling getDetail. getDetail encrypts each filled field, posts both in a JSON body
 * through the APIInterface profile call, and the callback picks a destination from the returned
 * profile, address list and document list. Smobile and Semail are fields so that the asynchronous
 * callback can pass the same encrypted values on to DriverReg.
 */
package com.peltenix.registrationapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltenix.registrationapp.Model.DriverAddress;
import com.peltenix.registrationapp.Model.DriverDetailsModel;
import com.peltenix.registrationapp.Model.DriverDocument;
import com.peltenix.registrationapp.Model.DriverProfile;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.ProfilePojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileEmailActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout relative_back;
    EditText email,mobile;
    Button btn_submit;
    private APIInterface apiInterface;
    ProgressDialog progressDialog;
    /**
     * Hold the encrypted entered values, or an empty string for a blank field; getDetail writes
     * them before the request and the response callback reads them afterwards.
     */
    String Smobile = "",Semail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_email);
        progressDialog = new ProgressDialog(this);
        email = (EditText) findViewById(R.id.email);
        mobile = (EditText) findViewById(R.id.mobile);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a submission with both fields blank is rejected, so the lookup may use
                // mobile alone, email alone or both.
                if (email.getText().toString().isEmpty() && mobile.getText().toString().isEmpty()) {
                    Toast.makeText(MobileEmailActivity.this, "Please enter at least one value", Toast.LENGTH_SHORT).show();
                } else {
                    getDetail();
                }
            }
        });
    }
    private void getDetail() {
        // A blank field is sent as an empty string instead of being encrypted, so the JSON always
        // carries both the "mobile" and "email" keys.
        if(mobile.getText().toString().isEmpty()){
            Smobile = "";
        }else {
            Smobile = mobile.getText().toString();
            Smobile = CodeEncryptorDecryptor.encrypt(Smobile,MobileEmailActivity.this);
        }
        if(email.getText().toString().isEmpty()){
            Semail = "";
        }else {
            Semail = email.getText().toString();
            Semail = CodeEncryptorDecryptor.encrypt(Semail,MobileEmailActivity.this);
        }
        // The dialog stays up until the callback ends; onResponse dismisses it on its normal and
        // exception paths, and onFailure dismisses it too.
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject jsonObjectObjParam = new JSONObject();
        try {
            jsonObjectObjParam.put("mobile",Smobile);
            jsonObjectObjParam.put("email",Semail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Retrofit's enqueue runs the request off the main thread and delivers onResponse or
        // onFailure on the Android main thread, so the callbacks can start activities and show
        // toasts directly.
        apiInterface.getDriverProfile(jsonObjectObjParam.toString()).enqueue(new Callback<ProfilePojo>() {
            @Override
            public void onResponse(Call<ProfilePojo> call, Response<ProfilePojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // Code "200" and status "OK" must both match, ignoring case; any other
                        // response skips navigation and shows no message before the dialog is
                        // dismissed.
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("OK")) {
                            try {
                                DriverDetailsModel basicData = response.body().getData();
                                if (basicData != null) {
                                    DriverProfile profile = response.body().getData().getProfile();
                                    List<DriverAddress> address = response.body().getData().getAddresses();
                                    List<DriverDocument> driverDocument = response.body().getData().getDocuments();
                                    // The branches are tested in order, so each one runs only when
                                    // the earlier ones did not match. With no unique id the driver
                                    // is treated as new and opens DriverReg with only the contact
                                    // values. With an id but no addresses the driver resumes at
                                    // AddressActivity. With an id and addresses but no documents
                                    // the driver resumes at UploadDriverProfile.
                                    if (profile.getDriverUniqueId() == null) {
                                        startActivity(new Intent(MobileEmailActivity.this,DriverReg.class).putExtra("mobile",Smobile).putExtra("email",Semail));
                                    } else if (profile.getDriverUniqueId() != null && address.isEmpty()) {
                                        String driverUniqueId = profile.getDriverUniqueId();
                                        startActivity(new Intent(MobileEmailActivity.this, AddressActivity.class).putExtra("driverUniqueId", driverUniqueId));
                                    }else if (profile.getDriverUniqueId() != null && !address.isEmpty() && driverDocument.isEmpty()) {
                                        String driverUniqueId = profile.getDriverUniqueId();
                                        startActivity(new Intent(MobileEmailActivity.this, UploadDriverProfile.class).putExtra("driverUniqueId", driverUniqueId));
                                    } else if (profile.getDriverUniqueId() != null && address!=null && driverDocument!=null) {
                                        Gson gson = new Gson();
                                        startActivity(new Intent(MobileEmailActivity.this, DriverReg.class).putExtra("mobile",Smobile).putExtra("email",Semail).putExtra("driverdata", gson.toJson(response.body().getData())));
                                    }
                                } else {
                                    // A success response with no data object is handled like a new
                                    // driver and opens an empty DriverReg.
                                    startActivity(new Intent(MobileEmailActivity.this, DriverReg.class).putExtra("mobile",Smobile).putExtra("email",Semail));
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(MobileEmailActivity.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<ProfilePojo> call, Throwable t) {
                call.cancel();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(MobileEmailActivity.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relative_back) {
            finish();
        }
    }
}
