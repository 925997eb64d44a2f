/*
 * Lists the client's drivers and lets the user pick some of them to assign to one cab. On creation
 * it reads the cab registration id from the intent and posts the client id stored in Session to
 * the driver list endpoint. It fills the RecyclerView with DriverListAdapter when the reply has
 * code 200 and status success. The adapter reports each selection change through
 * onDeliverySlotReceived, which keeps the chosen driver ids. The submit button posts that list
 * with the cab id, and on success the app returns to the dashboard with the task cleared.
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

import com.peltenix.registrationapp.adapter.DriverListAdapter;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.DriverListPojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives selection changes from DriverListAdapter through its listener interface, as well as
 * clicks on the back and submit buttons.
 */
public class DriverListActivity extends AppCompatActivity implements View.OnClickListener,DriverListAdapter.OnDeliveryServicesReceivedListener{
    DriverListAdapter cabTypeAdapter;
    RecyclerView driver_mapping_list;
    RelativeLayout relative_back;
    Button submit_btn;
    ProgressDialog progressDialog;
    private APIInterface apiInterface;
    private Session session;
    /**
     * Cab the chosen drivers are assigned to; null if the intent lacks the extra.
     */
    String cabRegistrationUniqueId;
    /**
     * Chosen driver ids in selection order; a select adds one entry and a deselect removes the
     * first equal entry.
     */
    List<String> driveruniqueid= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_list);

        relative_back = findViewById(R.id.relative_back);
        submit_btn = findViewById(R.id.submit_btn);
        //Click Listner
        relative_back.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        //RecyclerView
        driver_mapping_list = (RecyclerView) findViewById(R.id.driver_mapping_list);
        // The list's own size does not depend on its items, so RecyclerView can skip relayout of
        // itself when items change.
        driver_mapping_list.setHasFixedSize(true);
        driver_mapping_list.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialog(this);
        this.session = new Session(this);

        cabRegistrationUniqueId = getIntent().getStringExtra("cabRegistrationUniqueId");

        loadCabTypeData();

    }

    /**
     * Fetches the driver list for the client id saved in Session and shows the progress dialog
     * until the call returns.
     */
    private void loadCabTypeData() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject postParam = null;
        try {
            postParam = new JSONObject();
            postParam.put("clientUniqueId", this.session.getPref("clientUniqueId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<DriverListPojo> call = apiInterface.vendor_drivers(postParam.toString());
        call.enqueue(new Callback<DriverListPojo>() {
            @Override
            public void onResponse(Call<DriverListPojo> call, Response<DriverListPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String code = response.body().getCode();
                            String status = response.body().getStatus();
                            // The adapter is set only when both code and status match, compared
                            // case-insensitively; any other reply leaves the list empty with no
                            // message.
                            if (code.equalsIgnoreCase("200") && status.equalsIgnoreCase("success")) {
                                cabTypeAdapter = new DriverListAdapter(response.body().getData(),DriverListActivity.this,DriverListActivity.this);
                                driver_mapping_list.setAdapter(cabTypeAdapter);
                            }
                        }
                    }
                    // The dialog is closed on every path, checked with isShowing so it is not
                    // dismissed twice.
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
            public void onFailure(Call<DriverListPojo> call, Throwable t) {
                // A failed request only closes the dialog, so the list stays empty and no message
                // is shown.
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            }
        });



    }

    @Override
    public void onDeliverySlotReceived(String driveruniqueid, int selected) {
        Log.d("appid", driveruniqueid + "\n" + selected);
        // A selected value of 1 adds the id; any other value is treated as an untick and removes
        // it.
        if (selected==1) {
            this.driveruniqueid.add(driveruniqueid);
        }else {
            this.driveruniqueid.remove(this.driveruniqueid.indexOf(driveruniqueid));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.submit_btn:
                // Submitting with no driver chosen only shows a toast and sends nothing.
                if (driveruniqueid.size()>0) {
                    peltenixMapping();
                }else {
                    Toast.makeText(this, "Please select driver for cab mapping", Toast.LENGTH_SHORT).show();
                }


                break;


        }

    }

    private void peltenixMapping() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        // Builds a JSON array of the id strings, so ids a and b are sent as ["a","b"] under
        // drivers.
        JSONArray jsonArray = new JSONArray(driveruniqueid);
        JSONObject postParam = null;
        try {
            postParam = new JSONObject();
            postParam.put("cabRegistrationUniqueId", cabRegistrationUniqueId);
            postParam.put("drivers", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<DriverListPojo> call = apiInterface.assigncab(postParam.toString());
        call.enqueue(new Callback<DriverListPojo>() {
            @Override
            public void onResponse(Call<DriverListPojo> call, Response<DriverListPojo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String code = response.body().getCode();
                            String status = response.body().getStatus();
                            // On success the message is shown, the dashboard opens and
                            // finishAffinity closes this and the activities below it; otherwise
                            // the user stays here with the selection kept.
                            if (code.equalsIgnoreCase("200") && status.equalsIgnoreCase("success")) {
                                Toast.makeText(DriverListActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(DriverListActivity.this,DashBoardActivity.class));
                                finishAffinity();
                            }
                        }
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
            public void onFailure(Call<DriverListPojo> call, Throwable t) {
                // A failed assign request closes the dialog without any message, and the selection
                // is kept for another try.
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            }
        });
    }
}
