/*
 * Lists the signed-in client's cabs using CabListAdapterView over the activity_cab_list layout.
 * onCreate prepares the list and calls loadCabTypeData, which posts the "clientUniqueId" from
 * Session to vendor_cabs. A reply with code "200" and status "success", compared ignoring case,
 * becomes the adapter's data with this activity as listener. The progress dialog is closed after
 * every reply or failure, and again in onDestroy; the back bar finishes the activity.
 */
package com.peltenix.registrationapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.adapter.CabListAdapterView;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.CabMappingListPojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CabListActivityView extends AppCompatActivity implements CabListAdapterView.ListAdapterListener, View.OnClickListener {

    RecyclerView cab_mapping_list;
    RelativeLayout relative_back;

    CabListAdapterView cabTypeAdapter;

    ProgressDialog progressDialog;

    private APIInterface apiInterface;
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_list);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(CabListActivityView.this);

        cab_mapping_list = (RecyclerView) findViewById(R.id.cab_mapping_list);
        cab_mapping_list.setHasFixedSize(true);
        cab_mapping_list.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialog(CabListActivityView.this);

        session = new Session(CabListActivityView.this);

        loadCabTypeData();


    }

    /**
     * The adapter reports clicks here, and nothing is done with them.
     */
    @Override
    public void onClickClassButton(String returnValue, String status) {

    }


    /**
     * The request body is {"clientUniqueId": value}, with the value read from Session preferences.
     */
    private void loadCabTypeData() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject postParam = new JSONObject();
        try {
            postParam.put("clientUniqueId", session.getPref("clientUniqueId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface.vendor_cabs(postParam.toString()).enqueue(new Callback<CabMappingListPojo>() {
            @Override
            public void onResponse(Call<CabMappingListPojo> call, Response<CabMappingListPojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // A null code or status makes this line throw, and the catch closes the
                        // dialog with the list left empty.
                        if (response.body().getCode().equalsIgnoreCase("200") && (response.body().getStatus().equalsIgnoreCase("success"))) {

                            // Passing this activity twice gives the adapter its context and its
                            // click listener.
                            cabTypeAdapter = new CabListAdapterView(response.body().getData(), CabListActivityView.this, CabListActivityView.this);
                            cab_mapping_list.setAdapter(cabTypeAdapter);
                        }

                    }

                    // The isShowing check keeps dismiss from being called on a dialog that is
                    // already closed.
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
            public void onFailure(Call<CabMappingListPojo> call, Throwable t) {
                // On a network or parse failure the list stays empty and no message is shown; only
                // the dialog is closed.
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The dialog is closed before super.onDestroy runs, while the activity's window still exists.
     */
    @Override
    protected void onDestroy() {
        // A list reply that comes after the screen is gone then finds no dialog to dismiss.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Only the back bar is wired to this listener; it finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();

                break;
        }
    }
}
