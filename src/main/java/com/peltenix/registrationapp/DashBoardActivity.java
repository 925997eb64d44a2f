/*
 * Routes each dashboard button to one screen and runs a two-step password change. A dialog
 * collects the new password, sendOtp asks the login API for an OTP for the session's client, and a
 * successful reply opens OtpActivity with the password and the ids from the reply. Session and the
 * progress dialog are created in onCreate, before any tap can use them.
 */
package com.peltenix.registrationapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.ForgotPasswordPOJO;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home hub after login: one button per job. "Change password" asks for the new password, sends an
 * OTP to the logged-in client and moves on to OtpActivity.
 */
public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The six buttons share the single onClick handler below.
     */
    Button btn_driver_registration, btn_driver_list, btn_cab_owner_registration, btn_cab_list, btn_assign_driver, btn_change_password;
    private APIInterface apiInterface;
    private ProgressDialog progressDialog;
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // Must exist before sendOtp reads the client id.
        session = new Session(this);
        progressDialog = new ProgressDialog(this);
        btn_driver_registration = (Button) findViewById(R.id.btn_driver_registration);
        btn_driver_list = (Button) findViewById(R.id.btn_driver_list);
        btn_cab_owner_registration = (Button) findViewById(R.id.btn_cab_owner_registration);
        btn_cab_list = (Button) findViewById(R.id.btn_cab_list);
        btn_assign_driver = (Button) findViewById(R.id.btn_assign_driver);
        btn_change_password = (Button) findViewById(R.id.btn_change_password);
        btn_driver_registration.setOnClickListener(this);
        btn_driver_list.setOnClickListener(this);
        btn_cab_owner_registration.setOnClickListener(this);
        btn_cab_list.setOnClickListener(this);
        btn_assign_driver.setOnClickListener(this);
        btn_change_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case starts a screen without finishing this one, so pressing back returns to
            // the dashboard.
            case R.id.btn_driver_registration:
                startActivity(new Intent(DashBoardActivity.this, MobileEmailActivity.class));
                break;
            case R.id.btn_driver_list:
                startActivity(new Intent(DashBoardActivity.this, DriverListActivityView.class));
                break;
            case R.id.btn_cab_owner_registration:
                // No extras: CabOnwerReg opens a blank form for a new owner.
                startActivity(new Intent(DashBoardActivity.this, CabOnwerReg.class));
                break;
            case R.id.btn_cab_list:
                startActivity(new Intent(DashBoardActivity.this, CabListActivityView.class));
                break;
            case R.id.btn_assign_driver:
                // The assign-driver button opens CabListActivity, while the cab list button opens
                // CabListActivityView.
                startActivity(new Intent(DashBoardActivity.this, CabListActivity.class));
                break;
            case R.id.btn_change_password:
                changePasswordDialog();
                break;
        }
    }

    /**
     * Builds a new dialog and a new input field on each tap, so no earlier entry is kept.
     */
    private void changePasswordDialog() {
        final EditText newPassword = new EditText(this);
        newPassword.setHint("New password");
        // The input is masked as a password.
        newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change password");
        builder.setView(newPassword);
        // AlertDialog closes after this listener runs, so an empty entry closes the dialog with
        // only a toast, and the user must tap the button again.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (newPassword.getText().toString().isEmpty()) {
                    Toast.makeText(DashBoardActivity.this, "Enter new password", Toast.LENGTH_SHORT).show();
                } else {
                    // Only a non-empty password reaches sendOtp.
                    sendOtp(newPassword.getText().toString());
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Sends {"clientUniqueId"}; the new password goes on to OtpActivity in plain form.
     */
    private void sendOtp(final String password) {
        showProgressDialog();
        // Uses the login client from ApiClient instead of the one used by the registration
        // screens.
        apiInterface = ApiClient.getClientLogin().create(APIInterface.class);
        JSONObject jsonObjectObjParam = new JSONObject();
        try {
            // The client id is read from the session under the Constants.clientUniqueId key.
            jsonObjectObjParam.put("clientUniqueId", session.getPref(Constants.clientUniqueId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface.client_password_otp(jsonObjectObjParam.toString()).enqueue(new Callback<ForgotPasswordPOJO>() {
            @Override
            public void onResponse(Call<ForgotPasswordPOJO> call, Response<ForgotPasswordPOJO> response) {
                try {
                    if (response.body() != null) {
                        // Any status other than "success" shows the server's message and stays on
                        // this screen.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ForgotPasswordPOJO.Data data = response.body().getData();
                            // The extra names reuse driver keys but carry the employee id and the
                            // OTP-log id from the reply; "from" is set to "change".
                            startActivity(new Intent(DashBoardActivity.this, OtpActivity.class)
                                    .putExtra("password", password)
                                    .putExtra("driverUniqueId", data.getEmployeeUniqueId())
                                    .putExtra("driverOtpUniqueId", data.getEmployeeOtpLogUniqueId())
                                    .putExtra("from", "change"));
                        } else {
                            Toast.makeText(DashBoardActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hides the progress dialog after a success, a failure message, or an exception.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<ForgotPasswordPOJO> call, Throwable t) {
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    /**
     * Shows the progress dialog and blocks dismissal by touching outside it.
     */
    private void showProgressDialog() {
        progressDialog.show();
        progressDialog.setTitle("Please Wait..");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Dismisses the dialog only if it is showing.
     */
    private void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
