/*
 * Shows each driving-licence entry's class in a custom_spinner_items row and passes the tapped
 * class and its DrivingLicenseTypeId to the listener. Entries come from DLListPojo.Datum, the list
 * is held by reference, and updateList replaces it and triggers a full rebind. The click handler
 * captures the bound entry, so text and reported values always match.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.R;
import com.peltenix.registrationapp.pojo.DLListPojo;

import java.util.List;

public class DLAdapter extends RecyclerView.Adapter<DLAdapter.ViewHolder> {
    List<DLListPojo.Datum> countryModel;
    Context mContext;
    private ListAdapterListener mListener;
    public DLAdapter(List<DLListPojo.Datum> countryModel, Context mContext, ListAdapterListener mListener){
        this.countryModel = countryModel;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public DLAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_items, parent, false);
        return new DLAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DLAdapter.ViewHolder holder, final int position) {
        // Captured by the handler below; after a rebind the handler is replaced, so a recycled row
        // reports its new entry.
        DLListPojo.Datum classData =countryModel.get(position);
        holder.country_name.setText(classData.getLicenseClass());
        holder.country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class label and its type id come from the same Datum, so the listener
                // receives a consistent pair.
                mListener.onClickClassButton(classData.getLicenseClass(),classData.getDrivingLicenseTypeId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }


    /**
     * Called once per tap with the displayed class and the id belonging to it.
     */
    public interface ListAdapterListener {
        void onClickClassButton(String classType,String classDrivingLicenseTypeId);
    }

    /**
     * Replaces the backing list and rebinds all visible rows; getItemCount reads the new list from
     * then on, and a null list would make it throw.
     */
    public void updateList(List<DLListPojo.Datum> list){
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
