/*
 * Shows one row per CabMappingListModel with its cab name and number, and on a tap fetches that
 * cab owner's details from the server before opening CabOnwerReg. RecyclerView calls
 * onCreateViewHolder to inflate cab_list_adapter rows and onBindViewHolder to fill them and attach
 * the tap handler, which passes the row's owner id to getDetail. getDetail shows the shared
 * progress dialog and posts a JSON body through Retrofit. On a 200/success reply it serialises the
 * returned CabOnwerModel with Gson into an Intent extra. Both callbacks close the dialog on every
 * path.
 */
package com.peltenix.registrationapp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.CabOnwerReg;
import com.peltenix.registrationapp.Model.CabMappingListModel;
import com.peltenix.registrationapp.Model.CabOnwerModel;
import com.peltenix.registrationapp.R;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.CabOnwerPojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CabListAdapterView extends RecyclerView.Adapter<CabListAdapterView.ViewHolder> {
    List<CabMappingListModel> countryModel;
    Context mContext;
    private ListAdapterListener mListener;
    private ProgressDialog progressDialog;
    private APIInterface apiInterface;
    public CabListAdapterView(List<CabMappingListModel> countryModel, Context mContext, ListAdapterListener mListener){
        this.countryModel = countryModel;
        this.mContext = mContext;
        this.mListener = mListener;
        // One dialog is built here from the constructor's Context and reused for every tap, so
        // that Context must be one that can show a dialog, such as an Activity.
        progressDialog=new ProgressDialog(mContext);
    }

    @Override
    public CabListAdapterView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cab_list_adapter, parent, false);
        return new CabListAdapterView.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CabListAdapterView.ViewHolder holder, final int position) {
        CabMappingListModel CabMappingListModel =countryModel.get(position);
        holder.cab_name.setText(CabMappingListModel.getCabName());
        holder.cab_number.setText(CabMappingListModel.getCabNumber());
        holder.linear_cab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up when the tap happens, using the position captured at bind
                // time, so the id sent is whatever entry sits at that index in countryModel then.
                getDetail(countryModel.get(position).getCabOwnerUniqueId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }


    public interface ListAdapterListener {
        void onClickClassButton(String commodityName,String commodityId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_cab;
        TextView cab_name,cab_number;
        public ViewHolder(View itemView) {
            super(itemView);
            cab_name=itemView.findViewById(R.id.cab_name);
            cab_number=itemView.findViewById(R.id.cab_number);
            linear_cab=itemView.findViewById(R.id.linear_cab);
        }
    }


    /**
     * Builds {"cabOwnerUniqueId": id}, sends it as a string through cab_owner_detail and returns
     * at once; navigation happens later on the Retrofit callback.
     */
    private void getDetail(String CabOwnerUniqueId){
        progressDialog.show();
        // A fresh service proxy is created on each tap and kept in apiInterface.
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // With Android's JSONObject a null id removes the key, so the body sent becomes an
            // empty object.
            jsonObject.put("cabOwnerUniqueId",CabOwnerUniqueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<CabOnwerPojo> call = apiInterface.cab_owner_detail(jsonObject.toString());
        call.enqueue(new Callback<CabOnwerPojo>() {
            @Override
            public void onResponse(Call<CabOnwerPojo> call, Response<CabOnwerPojo> response) {
                try {
                    // A non-2xx reply or an empty body skips navigation and only closes the
                    // dialog.
                    if (response.isSuccessful() && response.body() != null) {
                        // Both fields must match, case ignored: code "200" with status "SUCCESS"
                        // passes, code "201" does not. A null code or status throws here, and the
                        // outer catch still closes the dialog.
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                            try {
                                CabOnwerModel CabOnwerModel=response.body().getData();
                                Gson gson = new Gson();
                                // The model travels as a JSON string under the "cabOnwerModel"
                                // key, so the receiving screen must parse it back into a matching
                                // type.
                                mContext.startActivity(new Intent(mContext, CabOnwerReg.class).putExtra("cabOnwerModel",gson.toJson(CabOnwerModel)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached after a success and after a refusal alike, so the dialog never stays
                    // up once a reply arrives.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<CabOnwerPojo> call, Throwable t) {
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
