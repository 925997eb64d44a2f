/*
 * Lists plain strings, each in a custom_spinner_items row, and reports the tapped string to a
 * listener. onCreateViewHolder inflates the row, and onBindViewHolder writes the string into its
 * country_name TextView and wires the tap. The list is kept by reference, so changes to it appear
 * only after the owner notifies the adapter.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.R;

import java.util.List;

public class CabModelAdapter extends RecyclerView.Adapter<CabModelAdapter.ViewHolder> {
    List<String> countryModel;
    Context mContext;
    private ListAdapterListener mListener;

    public CabModelAdapter(List<String> countryModel, Context mContext, ListAdapterListener mListener){
        this.countryModel = countryModel;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public CabModelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_items, parent, false);
        return new CabModelAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CabModelAdapter.ViewHolder holder, final int position) {
        // Kept final so the click handler captures this string, not the position; a tap reports
        // exactly the text the row shows.
        final String cabModel =countryModel.get(position);
        holder.country_name.setText(cabModel);
        holder.country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is used without a null check, so the constructor must receive a
                // listener.
                mListener.onClickCabModel(cabModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }


    /**
     * Called once per tap with the exact string that was displayed in the tapped row.
     */
    public interface ListAdapterListener {
        void onClickCabModel(String cabModel);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView country_name;
        public ViewHolder(View itemView) {
            super(itemView);
            country_name=itemView.findViewById(R.id.country_name);
        }
    }
}
