/*
 * Shows the name of each CityData in a custom_spinner_items row and reports the tapped city's name
 * and numeric id. The list can be replaced at any time through updateList, which swaps the
 * reference and asks RecyclerView to rebind. Each bind captures the current entry in its click
 * handler.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.CityData;
import com.peltenix.registrationapp.R;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    List<CityData> countryModel;
    Context mContext;
    private CityAdapterListener mListener;
    public CityAdapter(List<CityData> countryModel, Context mContext, CityAdapterListener mListener){
        this.countryModel = countryModel;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_items, parent, false);
        return new CityAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityAdapter.ViewHolder holder, final int position) {
        // Captured by the click handler, so a tap reports the city that this holder was last bound
        // to.
        CityData countryModel1 =countryModel.get(position);
        holder.country_name.setText(countryModel1.getCityName());
        holder.country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is an int, unlike the string ids of the other adapters, so the listener
                // receives it without parsing.
                mListener.onClickCity(countryModel1.getCityName(),countryModel1.getCityId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }


    public interface CityAdapterListener {
        void onClickCity(String cityName,int cityId);
    }

    /**
     * Replaces the reference rather than copying; notifyDataSetChanged makes RecyclerView re-read
     * getItemCount and rebind every visible row. A null list would make getItemCount throw on the
     * next layout.
     */
    public void updateList(List<CityData> list){
        countryModel = list;
        notifyDataSetChanged();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView country_name;
        public ViewHolder(View itemView) {
            super(itemView);
            country_name=itemView.findViewById(R.id.country_name);
        }
    }

}
