/*
 * Displays the vehicle type of each VahicleTypeModel in a custom_spinner_items row and reports the
 * tapped type with its unique id. onCreateViewHolder inflates the row, onBindViewHolder sets the
 * text and a click listener that captures the bound model, and getItemCount follows the caller's
 * list, which is kept by reference.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.VahicleTypeModel;
import com.peltenix.registrationapp.R;

import java.util.List;

public class CabTypeAdapter extends RecyclerView.Adapter<CabTypeAdapter.ViewHolder> {
    List<VahicleTypeModel> countryModel;
    Context mContext;
    private ListAdapterListener mListener;

    public CabTypeAdapter(List<VahicleTypeModel> countryModel, Context mContext, ListAdapterListener mListener){
        this.countryModel = countryModel;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public CabTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_items, parent, false);
        return new CabTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CabTypeAdapter.ViewHolder holder, final int position) {
        // The model object is captured by the click handler, so text and reported values come from
        // the same entry even after the holder is reused and rebound.
        VahicleTypeModel VahicleTypeModel =countryModel.get(position);
        holder.country_name.setText(VahicleTypeModel.getVehicleType());
        holder.country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the displayed type and its unique id together, e.g. the row showing a type
                // sends that same type plus the id from the same model.
                mListener.onClickButton(VahicleTypeModel.getVehicleType(),VahicleTypeModel.getVehicleTypeUniqueId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }


    /**
     * One call per tap; the second argument is the id matching the first.
     */
    public interface ListAdapterListener {
        void onClickButton(String vahicleType, String vahicleTypeUniqueId);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView country_name;
        public ViewHolder(View itemView) {
            super(itemView);
            country_name=itemView.findViewById(R.id.country_name);
        }
    }

}
