/*
 * Shows a list of cab types as tappable rows and reports the tapped type through
 * ListAdapterListener. Each row uses the shared spinner-item layout. Binding sets the cab type
 * name and attaches a click handler that sends that item's name and unique id to the listener
 * given at construction. updateList swaps in a new list and redraws every row.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.R;
import com.peltenix.registrationapp.pojo.CabListPojo;

import java.util.List;

public class CabAdapter extends RecyclerView.Adapter<CabAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied, so changes made to it elsewhere appear only after
     * a notify call.
     */
    List<CabListPojo.Datum> countryModel;
    Context mContext;
    private ListAdapterListener mListener;

    public CabAdapter(List<CabListPojo.Datum> countryModel, Context context, ListAdapterListener activityContext) {
        this.countryModel = countryModel;
        this.mContext = context;
        this.mListener = activityContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CabListPojo.Datum countryModel1 = countryModel.get(position);
        holder.country_name.setText(countryModel1.getCabTypeName());

        holder.country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so one must be supplied. The
                // parameters are named for vendors, but they receive the cab type name and id.
                mListener.onClickClassButton(countryModel1.getCabTypeName(),countryModel1.getCabTypeUniqueId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView country_name;

        public ViewHolder(View itemView) {
            super(itemView);
            country_name = (TextView) itemView.findViewById(R.id.country_name);
        }
    }
    public interface ListAdapterListener {
        void onClickClassButton(String vendorName,String vendorUniqueId);

    }

    /**
     * Replaces the whole list reference and redraws all rows, because no finer-grained change
     * notification is sent.
     */
    public void updateList(List<CabListPojo.Datum> countryModel) {
        this.countryModel = countryModel;
        notifyDataSetChanged();
    }
}
