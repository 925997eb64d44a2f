/*
 * Runs the vendor sign-in screen. A button click checks the fields in order, then queues one of
 * two Retrofit calls on the login client. On success the callback either stores the client's
 * identity and opens DashBoardActivity, or starts OtpActivity; on a server error it toasts the
 * server message. Both requests share one progress dialog, which is shown before the call is
 * queued and hidden in every callback path. They also share the apiInterface field, which each
 * request rebuilds.
 */
package com.peltenix.registrationapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptorClient;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.ClientLoginPogo;
import com.peltenix.registrationapp.pojo.ForgotPasswordPOJO;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vendor login. Logs in through the CRM service and stores the client's id and name in Session.
 * "Forgot password?" takes the typed password as the new one and moves on to OtpActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound once in onCreate; the click handler and both requests read the fields' current text
     * when they run.
     */
    EditText email, password;
    Button btn_login;
    TextView forgot_password;
    /**
     * Reassigned by each request from ApiClient.getClientLogin(), so login and forgot-password go
     * through the same client.
     */
    private APIInterface apiInterface;
    /**
     * One dialog for both requests; it is created in onCreate, so show and hide must not run
     * before that.
     */
    private ProgressDialog progressDialog;
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new Session(this);
        progressDialog = new ProgressDialog(this);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        btn_login = (Button) findViewById(R.id.btn_login);
        forgot_password = (TextView) findViewById(R.id.forgot_password);
        btn_login.setOnClickListener(this);
        forgot_password.setOnClickListener(this);

        // Decrypting with no key stored starts each class's own key fetch (CAB and CRM), so the
        // keys are in Session before any screen encrypts.
        CodeEncryptorDecryptor.decrypt("", this);
        CodeEncryptorDecryptorClient.decrypt("", this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons check the email first, then the password, and stop at the first empty field
        // with an inline error. A request starts only when both are filled. The text is not
        // trimmed, so a field holding only spaces passes.
        switch (v.getId()) {
            case R.id.btn_login:
                if (email.getText().toString().isEmpty()) {
                    email.setError("Enter Email");
                } else if (password.getText().toString().isEmpty()) {
                    password.setError("Enter Password");
                } else {
                    login();
                }
                break;
            case R.id.forgot_password:
                if (email.getText().toString().isEmpty()) {
                    email.setError("Enter Email");
                } else if (password.getText().toString().isEmpty()) {
                    password.setError("Enter new password");
                } else {
                    forgotPassword();
                }
                break;
        }
    }

    /**
     * Sends {"email", "password"} with the password encrypted by the CRM key.
     */
    private void login() {
        // Shown before the call is queued; every path through the callback below hides it again.
        showProgressDialog();
        apiInterface = ApiClient.getClientLogin().create(APIInterface.class);
        JSONObject jsonObjectObjParam = new JSONObject();
        try {
            jsonObjectObjParam.put("email", email.getText().toString());
            // Only the password is encrypted; the email is sent as typed.
            jsonObjectObjParam.put("password", CodeEncryptorDecryptorClient.encrypt(password.getText().toString(), LoginActivity.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON goes as one string argument; enqueue runs the call off the main thread and
        // Retrofit delivers the callback back on it.
        apiInterface.client_login(jsonObjectObjParam.toString()).enqueue(new Callback<ClientLoginPogo>() {
            @Override
            public void onResponse(Call<ClientLoginPogo> call, Response<ClientLoginPogo> response) {
                try {
                    if (response.body() != null) {
                        // A null status throws here. The catch swallows it, so the user sees only
                        // the dialog closing.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ClientLoginPogo.Data data = response.body().getData();
                            // Saved under the Constants keys so later screens can read the
                            // logged-in client. The finish() below takes the login screen off the
                            // back stack.
                            session.savePref(Constants.clientUniqueId, data.getClientUniqueId());
                            session.savePref(Constants.clientName, data.getClientName());
                            Log.d("clientUniqueId", "====" + data.getClientUniqueId());
                            startActivity(new Intent(LoginActivity.this, DashBoardActivity.class));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try, so the dialog closes on success, on a server error
                // message, on a null body and on an exception.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<ClientLoginPogo> call, Throwable t) {
                // On a network failure no toast is shown; the dialog is only hidden.
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    /**
     * Asks for an OTP for the typed email. The typed password goes on to OtpActivity in plain
     * form; OtpActivity encrypts it when it sends the update.
     */
    private void forgotPassword() {
        showProgressDialog();
        apiInterface = ApiClient.getClientLogin().create(APIInterface.class);
        JSONObject jsonObjectObjParam = new JSONObject();
        try {
            // Only the email is sent; the new password stays in this screen's field until it is
            // handed to OtpActivity.
            jsonObjectObjParam.put("email", email.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface.client_password(jsonObjectObjParam.toString()).enqueue(new Callback<ForgotPasswordPOJO>() {
            @Override
            public void onResponse(Call<ForgotPasswordPOJO> call, Response<ForgotPasswordPOJO> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ForgotPasswordPOJO.Data data = response.body().getData();
                            // The keys must match what OtpActivity reads. The reply's employee ids
                            // go under the "driverUniqueId" and "driverOtpUniqueId" keys. This
                            // screen is not finished, so back returns here.
                            startActivity(new Intent(LoginActivity.this, OtpActivity.class)
                                    .putExtra("password", password.getText().toString())
                                    .putExtra("driverUniqueId", data.getEmployeeUniqueId())
                                    .putExtra("driverOtpUniqueId", data.getEmployeeOtpLogUniqueId())
                                    .putExtra("from", "forgot"));
                        } else {
                            Toast.makeText(LoginActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
     * setCanceledOnTouchOutside(false) keeps a stray tap from closing the dialog while a request
     * runs.
     */
    private void showProgressDialog() {
        progressDialog.show();
        progressDialog.setTitle("Please Wait..");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The isShowing check makes a second call harmless when the dialog is already gone.
     */
    private void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
