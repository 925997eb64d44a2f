/*
 * Shows the client's drivers in the same layout as the assign screen, but through
 * DriverListAdapterView and with the submit button hidden. On creation it reads the cab
 * registration id and posts the client id stored in Session to the driver list endpoint. It fills
 * the RecyclerView only when the reply has code 200 and status success. Selection changes from the
 * adapter still update the list of driver ids. Because the button is gone, a tap cannot start the
 * assign request here, and back is the visible way out.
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

import com.peltenix.registrationapp.adapter.DriverListAdapterView;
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
 * Receives selection changes from DriverListAdapterView through its listener interface, as well as
 * clicks on the back and submit buttons.
 */
public class DriverListActivityView extends AppCompatActivity implements View.OnClickListener, DriverListAdapterView.OnDeliveryServicesReceivedListener {
    DriverListAdapterView cabTypeAdapter;
    RecyclerView driver_mapping_list;
    RelativeLayout relative_back;
    Button submit_btn;
    ProgressDialog progressDialog;
    private APIInterface apiInterface;
    private Session session;
    /**
     * Cab id read from the intent and used only by the assign request; null if the extra is
     * missing.
     */
    String cabRegistrationUniqueId;
    /**
     * Chosen driver ids in selection order, kept in step with the adapter's callbacks.
     */
    List<String> driveruniqueid = new ArrayList<>();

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
        // itself on item changes.
        driver_mapping_list.setHasFixedSize(true);
        driver_mapping_list.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialog(this);
        this.session = new Session(this);

        cabRegistrationUniqueId = getIntent().getStringExtra("cabRegistrationUniqueId");
        // GONE hides the button and frees its space; its listener stays set, but a hidden view
        // cannot be tapped.
        submit_btn.setVisibility(View.GONE);

        loadCabTypeData();

    }

    /**
     * Posts the client id saved in Session and shows the progress dialog until the call returns.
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
                            // The adapter is set only when code is 200 and status is success,
                            // ignoring case; any other reply leaves the list empty and silent.
                            if (code.equalsIgnoreCase("200") && status.equalsIgnoreCase("success")) {
                                cabTypeAdapter = new DriverListAdapterView(response.body().getData(), DriverListActivityView.this, DriverListActivityView.this);
                                driver_mapping_list.setAdapter(cabTypeAdapter);
                            }
                        }
                    }
                    // Every path closes the dialog, with isShowing preventing a second dismiss.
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
                // Failure only closes the dialog; the list stays empty and no message is shown.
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
        // A selected value of 1 adds the id; any other value removes the first matching entry.
        if (selected == 1) {
            this.driveruniqueid.add(driveruniqueid);
        } else {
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
                // With no driver chosen, only a toast appears and nothing is sent.
                if (driveruniqueid.size() > 0) {
                    peltenixMapping();
                } else {
                    Toast.makeText(this, "Please select driver for cab mapping", Toast.LENGTH_SHORT).show();
                }


                break;


        }

    }

    /**
     * Sends the chosen ids with the cab id to the assign endpoint; reachable here only through
     * onClick on the hidden button.
     */
    private void peltenixMapping() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        // Wraps the id strings in a JSON array, so ids a and b go out as ["a","b"].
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
                            // finishAffinity clears this task; any other reply keeps the user
                            // here.
                            if (code.equalsIgnoreCase("200") && status.equalsIgnoreCase("success")) {
                                Toast.makeText(DriverListActivityView.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(DriverListActivityView.this, DashBoardActivity.class));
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
                // A failed assign request closes the dialog without any message.
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            }
        });
    }
}
