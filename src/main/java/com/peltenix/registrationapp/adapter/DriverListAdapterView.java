/*
 * Shows a list of drivers in a RecyclerView, with each row's name and mobile number passed through
 * CodeEncryptorDecryptorClient.decrypt before display. Tapping a row requests that driver's
 * profile from the server. If the reply carries code 200, status OK and data, the app opens
 * DriverReg with that data serialized as JSON under the extra "driverdata". One ProgressDialog,
 * created in the constructor, is shown when each request starts and dismissed when the response or
 * failure callback runs. The same Context is used for the dialog, for decryption and for starting
 * the activity.
 */
package com.peltenix.registrationapp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.DriverReg;
import com.peltenix.registrationapp.Model.DriverListModel;
import com.peltenix.registrationapp.R;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptorClient;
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

public class DriverListAdapterView  extends RecyclerView.Adapter<DriverListAdapterView.ViewHolder> {

    /**
     * The adapter holds the caller's list by reference, so the item count follows its current
     * size.
     */
    List<DriverListModel> categoryList;
    Context mContext;
    private APIInterface apiInterface;
    int position1;
    /**
     * A single dialog is shared by all rows and reused for every profile request.
     */
    ProgressDialog progressDialog;
    private OnDeliveryServicesReceivedListener mDeliveryServicesListener;


    public DriverListAdapterView(List<DriverListModel> categoryList, Context mContext, OnDeliveryServicesReceivedListener callback) {
        this.categoryList = categoryList;
        this.mContext = mContext;
        this.mDeliveryServicesListener = callback;
        progressDialog = new ProgressDialog(mContext);

    }

    /**
     * Callback contract for the hosting screen, taking a driver's unique id and a selection value.
     */
    public interface OnDeliveryServicesReceivedListener {
        void onDeliverySlotReceived(String driverUniqueId, int selected);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.driverlist_adapter_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final DriverListModel driverModel = categoryList.get(position);

        // The last name is optional. With one, the row reads first, space, last (for example "Ann"
        // and "Lee" give "Ann Lee"); without one, only the first name is shown.
        if (driverModel.getLastName() != null) {
            holder.drivername_text.setText(CodeEncryptorDecryptorClient.decrypt(driverModel.getFirstName(), mContext) + ' ' + CodeEncryptorDecryptorClient.decrypt(driverModel.getLastName(), mContext));
        } else {
            holder.drivername_text.setText(CodeEncryptorDecryptorClient.decrypt(driverModel.getFirstName(), mContext));
        }
        holder.drivermobile_text.setText(CodeEncryptorDecryptorClient.decrypt(driverModel.getMobile(), mContext));

        // The listener is set again on each bind, so a recycled row fetches the driver currently
        // bound to it rather than an earlier one.
        holder.slot_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDetail(driverModel.getDriverUniqueId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView drivername_text, drivermobile_text;
        LinearLayout slot_linear;
        CheckBox filter_checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            slot_linear = itemView.findViewById(R.id.slot_linear);
            drivername_text = itemView.findViewById(R.id.drivername_text);
            filter_checkbox = itemView.findViewById(R.id.filter_checkbox);
            // The checkbox in the row layout is hidden, so rows show only the name and mobile
            // number.
            filter_checkbox.setVisibility(View.GONE);
            drivermobile_text = itemView.findViewById(R.id.drivermobile_text);
        }
    }

    /**
     * Posts {"driverUniqueId": id} as a JSON string to getDriverProfile asynchronously, and the
     * dialog stays up until a callback runs.
     */
    private void getDetail(String driverUniqueId) {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("driverUniqueId", driverUniqueId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface.getDriverProfile(jsonObject.toString()).enqueue(new Callback<ProfilePojo>() {

            @Override
            public void onResponse(Call<ProfilePojo> call, Response<ProfilePojo> response) {
                try {
                    // Success needs an HTTP 2xx reply, a body, code "200" and status "OK",
                    // compared case-insensitively. Any other reply only dismisses the dialog, with
                    // no message.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("OK")) {
                            try {

                                if (response.body().getData() != null) {

                                    response.body().getData().getProfile();
                                    response.body().getData().getAddresses();
                                    response.body().getData().getDocuments();

                                    Gson gson = new Gson();
                                    // The whole data object is re-serialized with Gson and passed
                                    // as a string extra, so DriverReg must parse it back.
                                    mContext.startActivity(new Intent(mContext, DriverReg.class).putExtra("driverdata", gson.toJson(response.body().getData())));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    // The dismiss runs after every path through the try, including non-OK replies,
                    // and the catch repeats it so an exception doesn't leave the dialog showing.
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
                // On a network or conversion failure the call is cancelled and the dialog
                // dismissed, with no error shown.
                call.cancel();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
}
