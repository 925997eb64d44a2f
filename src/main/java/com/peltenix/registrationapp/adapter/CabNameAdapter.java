/*
 * Shows the name of each CabNameModel in a custom_spinner_items row and, on a tap, hands that
 * entry's name and unique id to the listener. The list passed to the constructor is used directly;
 * rows are inflated in onCreateViewHolder and filled and wired in onBindViewHolder.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.CabNameModel;
import com.peltenix.registrationapp.R;

import java.util.List;

public class CabNameAdapter extends RecyclerView.Adapter<CabNameAdapter.ViewHolder> {
    List<CabNameModel>  countryModel;
    Context mContext;
    private ListAdapterListener mListener;

    public CabNameAdapter(List<CabNameModel>  countryModel, Context mContext, ListAdapterListener mListener){
        this.countryModel = countryModel;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public CabNameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_items, parent, false);
        return new CabNameAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CabNameAdapter.ViewHolder holder, final int position) {
        // Each bind attaches a new click listener that captures this entry, so a recycled row
        // reports the entry it currently shows.
        CabNameModel classData =countryModel.get(position);
        holder.country_name.setText(classData.getCabName());
        holder.country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and id come from the same model object, so the pair always belongs
                // together; the id is passed on exactly as the getter returns it, null included.
                mListener.onClickCabName(classData.getCabName(),classData.getCabNameUniqueId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }


    /**
     * The listener gets both the readable cab name and its unique id, so the caller can show one
     * and store the other.
     */
    public interface ListAdapterListener {
        void onClickCabName(String cabName,String cabNameUniqueId);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView country_name;
        public ViewHolder(View itemView) {
            super(itemView);
            country_name=itemView.findViewById(R.id.country_name);
        }
    }
}
