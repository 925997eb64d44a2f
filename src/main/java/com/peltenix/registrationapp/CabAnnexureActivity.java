/*
 * Shows the documents stored for one cab. onCreate reads the owner id and the cab details model
 * from the intent and then calls getDetail. getDetail builds its request from both of those and,
 * on a matching response, passes the returned documents straight to CabAnnexureAdapter. The
 * progress dialog opened by getDetail is closed in every callback path.
 */
package com.peltenix.registrationapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.adapter.CabAnnexureAdapter;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.CabDetailsPojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last cab step: fetches the cab's details again and lists every stored document image. The
 * button goes to the dashboard and closes the registration screens below.
 */
public class CabAnnexureActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout relative_back;
    RecyclerView annexure_list;
    Button btn_dashboard;
    ProgressDialog progressDialog;
    private APIInterface apiInterface;
    /**
     * Replaced in onCreate by the extra's value, which can be null.
     */
    private String cabOwnerUniqueId = "";
    /**
     * Used only for its cab's registration id.
     */
    private CabDetailsModel mainArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_annexure);
        progressDialog = new ProgressDialog(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        annexure_list = (RecyclerView) findViewById(R.id.annexure_list);
        btn_dashboard = (Button) findViewById(R.id.btn_dashboard);
        relative_back.setOnClickListener(this);
        btn_dashboard.setOnClickListener(this);
        // The layout manager is set now; the adapter arrives later, from the response.
        annexure_list.setLayoutManager(new LinearLayoutManager(this));

        cabOwnerUniqueId = getIntent().getStringExtra("cabOwnerUniqueId");
        Log.d("cabOwnerUniqueId", "====" + cabOwnerUniqueId);
        Gson gson = new Gson();
        // Null when the extra is missing, and then only the owner id is sent.
        mainArray = gson.fromJson(getIntent().getStringExtra("cabDetailsModel"), new TypeToken<CabDetailsModel>() {
        }.getType());
        getDetail();
    }

    /**
     * Sends {"cabOwnerUniqueId", "cabRegistrationUniqueId"}; the registration id comes from the
     * model's cab and is left out when there is none.
     */
    private void getDetail() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("cabOwnerUniqueId", cabOwnerUniqueId);
            // A null registration id also leaves the key out, since JSONObject.put removes keys
            // with null values.
            if (mainArray != null && mainArray.getCab() != null) {
                paramObject.put("cabRegistrationUniqueId", mainArray.getCab().getCabRegistrationUniqueId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface.getCabdetail(paramObject.toString()).enqueue(new Callback<CabDetailsPojo>() {
            @Override
            public void onResponse(Call<CabDetailsPojo> call, Response<CabDetailsPojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null
                            && response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                        // The documents list is passed as returned, with no filtering.
                        annexure_list.setAdapter(new CabAnnexureAdapter(response.body().getData().getDocuments(), CabAnnexureActivity.this));
                    } else {
                        // One generic toast covers any non-matching code, status or missing body.
                        Toast.makeText(CabAnnexureActivity.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<CabDetailsPojo> call, Throwable t) {
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.btn_dashboard:
                startActivity(new Intent(CabAnnexureActivity.this, DashBoardActivity.class));
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity, so pressing back on the new dashboard does not reopen this flow.
                finishAffinity();
                break;
        }
    }
}
