/*
 * Confirms a 4-digit one-time code and sends it with a new password to the login client's
 * password-update call. onCreate reads the password, driver id, OTP log id and a "from" marker
 * from the launching Intent. The confirm button checks the code length, and makeJsonObjReq then
 * builds and sends the request. On a "success" status the screen either opens the dashboard and
 * clears the earlier screens, or simply closes, depending on whether "from" equals "change".
 */
package com.peltenix.registrationapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptorClient;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.ForgotPasswordPOJO;
import com.peltenix.registrationapp.retrofit.ApiClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity implements View.OnClickListener {
    PinView otp_view;
    private String password;
    private String driverUniqueId;
    private String driverOtpUniqueId;
    private String tableUniqueId;
    private ProgressDialog progressDialog;
    Button otp_confirm;
    private String DeviceUID;
    private APIInterface apiInterface;
    /**
     * Read from the launching Intent; only "change", in any case, sends a successful update to
     * DashBoardActivity instead of just finishing.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        otp_view = (PinView) findViewById(R.id.otp_view);
        otp_confirm = (Button) findViewById(R.id.otp_confirm);
        otp_confirm.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        password = getIntent().getStringExtra("password");
        driverOtpUniqueId = getIntent().getStringExtra("driverOtpUniqueId");
        driverUniqueId = getIntent().getStringExtra("driverUniqueId");
        driverUniqueId = getIntent().getStringExtra("driverUniqueId");
        from = getIntent().getStringExtra("from");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.otp_confirm) {
            // Exactly four characters are accepted; a shorter or longer entry gets the same toast
            // and no request is sent.
            if (otp_view.getText().toString().length() != 4) {
                Toast.makeText(this, "Please enter otp", Toast.LENGTH_SHORT).show();
            } else {
                makeJsonObjReq();
            }
        }
    }

    private void makeJsonObjReq() {

        otp_view.getText().toString();
        showProgressDialog();
        try {
            // The driver id goes under "employeeUniqueId" and the OTP log id under
            // "employeeOtpLogUniqueId". The password passes through
            // CodeEncryptorDecryptorClient.encrypt, while the code is sent as typed.
            JSONObject jsonObjectObjParam = new JSONObject();
            jsonObjectObjParam.put("employeeUniqueId", driverUniqueId);
            jsonObjectObjParam.put("password",CodeEncryptorDecryptorClient.encrypt(password,OtpActivity.this));
            jsonObjectObjParam.put("employeeOtpLogUniqueId", driverOtpUniqueId);
            jsonObjectObjParam.put("otp", otp_view.getText().toString());

            Log.d("postParam", jsonObjectObjParam.toString());
            // Uses ApiClient.getClientLogin(), not the getClient() used by the profile and
            // document screens.
            apiInterface = ApiClient.getClientLogin().create(APIInterface.class);
            apiInterface.client_password_update(jsonObjectObjParam.toString()).enqueue(new Callback<ForgotPasswordPOJO>() {
                @Override
                public void onResponse(Call<ForgotPasswordPOJO> call, Response<ForgotPasswordPOJO> response) {
                    try {
                        if (response.body() != null) {
                            ForgotPasswordPOJO forgotPasswordModel = response.body();
                            // The server's message is shown with " !" appended for both outcomes,
                            // so the user also sees the reason for a rejection.
                            if (forgotPasswordModel.getStatus().equalsIgnoreCase("success")) {
                                Toast.makeText(OtpActivity.this, forgotPasswordModel.getMessage() + " !", Toast.LENGTH_SHORT).show();
                                if (from.equalsIgnoreCase("change")) {
                                    OtpActivity.this.startActivity(new Intent(OtpActivity.this, DashBoardActivity.class));
                                    // finishAffinity closes this activity and those below it in
                                    // the task with the same affinity, so Back from the dashboard
                                    // does not return to the password flow.
                                    finishAffinity();
                                } else {
                                    finish();
                                }
                                hideProgressDialog();
                            } else {
                                Toast.makeText(OtpActivity.this, forgotPasswordModel.getMessage() + " !", Toast.LENGTH_SHORT).show();
                                hideProgressDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after every response path, including a null body or an exception.
                    // Because hideProgressDialog checks isShowing, calling it a second time does
                    // nothing.
                    hideProgressDialog();
                }

                @Override
                public void onFailure(Call<ForgotPasswordPOJO> call, Throwable t) {
                    // A network failure only dismisses the dialog and shows no message.
                    hideProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
        }
    }

    private void showProgressDialog() {
        progressDialog.show();
        // Taps outside the dialog do not close it; only the request callbacks dismiss it.
        progressDialog.setTitle("Please Wait..");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    private void getDeviceModel() {
        DeviceUID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
