/*
 * Lists cabs with their name and number, and opens DriverListActivity for a cab when its row is
 * tapped. Binding fills two text views from the CabMappingListModel at that position and makes the
 * whole row layout clickable. The tap puts the cab's registration unique id into the Intent under
 * Constants.cabRegistrationUniqueId, the key the opened screen must read.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.DriverListActivity;
import com.peltenix.registrationapp.Model.CabMappingListModel;
import com.peltenix.registrationapp.R;
import com.peltenix.registrationapp.Util.Constants;

import java.util.List;

public class CabListAdapter extends RecyclerView.Adapter<CabListAdapter.ViewHolder> {

    List<CabMappingListModel> countryModel;
    Context mContext;
    private ListAdapterListener mListener;

    public CabListAdapter(List<CabMappingListModel> countryModel, Context context, ListAdapterListener activityContext) {
        this.countryModel = countryModel;
        this.mContext = context;
        this.mListener = activityContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses its own row layout, which holds a name, a number and a clickable container, instead
        // of the shared spinner-item layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cab_list_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CabMappingListModel countryModel1 = countryModel.get(position);
        holder.cab_name.setText(countryModel1.getCabName());
        holder.cab_number.setText(countryModel1.getCabNumber());

        // The click is set on the enclosing LinearLayout, so a tap anywhere on the row, not only
        // on a text view, opens the driver list.
        holder.linear_cab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity context, because starting an activity from any
                // other context without FLAG_ACTIVITY_NEW_TASK throws. The id is looked up when
                // the row is clicked, using the position captured when it was bound.
                mContext.startActivity(new Intent(mContext, DriverListActivity.class)
                        .putExtra(Constants.cabRegistrationUniqueId,countryModel.get (position).getCabRegistrationUniqueId ()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cab_name,cab_number;
        LinearLayout linear_cab;

        public ViewHolder(View itemView) {
            super(itemView);
            cab_name = (TextView) itemView.findViewById(R.id.cab_name);
            cab_number = (TextView) itemView.findViewById(R.id.cab_number);
            linear_cab =  itemView.findViewById(R.id.linear_cab);
        }
    }
    public interface ListAdapterListener {
        void onClickClassButton(String vendorName,String vendorUniqueId);

    }
}
