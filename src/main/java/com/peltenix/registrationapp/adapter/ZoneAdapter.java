/*
 * Lists zones as tappable text rows, each showing the zone name. Tapping a row hands that zone's
 * name and integer id to the ListAdapterListener given at construction. updateList swaps the
 * backing list and redraws every row.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.ZoneData;
import com.peltenix.registrationapp.R;

import java.util.List;

public class ZoneAdapter extends RecyclerView.Adapter<ZoneAdapter.ViewHolder> {

    List<ZoneData> countryModel;
    Context mContext;
    private ListAdapterListener mListener;

    public ZoneAdapter(List<ZoneData> countryModel, Context mContext, ListAdapterListener listener) {
        this.countryModel = countryModel;
        this.mContext = mContext;
        this.mListener = listener;
        // countryModel must be non-null, because its size is read here and logged under the tag
        // "countryModel".
        Log.d("countryModel", countryModel.size() + "");
    }


    @Override
    public ZoneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_items, parent, false);
        ZoneAdapter.ViewHolder viewHolder = new ZoneAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ZoneData zoneData = countryModel.get(position);

        holder.country_name.setText(zoneData.getZoneName());

        // The click handler sits on the text view rather than the whole row and captures the
        // ZoneData bound here, so a recycled view reports the zone it currently shows.
        holder.country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickButton(zoneData.getZoneName(), zoneData.getZoneId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }

    /**
     * The new list is kept by reference, not copied. notifyDataSetChanged rebinds all rows without
     * item animations.
     */
    public void updateList(List<ZoneData> newLists) {
        countryModel = newLists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView country_name;

        public ViewHolder(View itemView) {
            super(itemView);

            country_name = (TextView) itemView.findViewById(R.id.country_name);


        }
    }

    /**
     * Receives the name and integer id of the tapped zone.
     */
    public interface ListAdapterListener {
        void onClickButton(String zonename, int zoneid);
    }

}
