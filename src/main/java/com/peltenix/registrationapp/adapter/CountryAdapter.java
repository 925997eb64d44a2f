/*
 * Displays the country name of each CountryModel in a custom_spinner_items row. The listener is
 * attached after construction through setAboutDataListener, while the constructor takes only the
 * list and Context. updateList swaps the backing list and triggers a full rebind, and getItemCount
 * reads whichever list is current.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.CountryModel;
import com.peltenix.registrationapp.R;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    List<CountryModel> countryModel;
    Context mContext;
    private CountryDataReceivedListener mAboutDataListener;

    /**
     * May be called at any time after construction; each call replaces the previously stored
     * listener.
     */
    public void setAboutDataListener(CountryDataReceivedListener listener) {
        mAboutDataListener = listener;
    }
    public CountryAdapter(List<CountryModel> countryModel, Context mContext){
        this.countryModel = countryModel;
        this.mContext = mContext;
    }

    @Override
    public CountryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_items, parent, false);
        return new CountryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryAdapter.ViewHolder holder, final int position) {
        // Rows are filled from the list that is current at bind time, so after updateList the text
        // comes from the new list.
        final CountryModel countryModel1 =countryModel.get(position);
        holder.country_name.setText(countryModel1.getCountry());
        holder.country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }


    /**
     * Callback shape for delivering a country's code, name, currency and symbol in a single call.
     */
    public interface CountryDataReceivedListener {
        void onDataReceived(String code, String countryName, String currency, String symbol);
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list; the old list is left unchanged.
     */
    public void updateList(List<CountryModel> list){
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
