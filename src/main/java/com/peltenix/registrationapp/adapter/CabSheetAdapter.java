/*
 * Turns a list of strings into tappable custom_spinner_items rows and passes the chosen string to
 * onClickCabSheet. Each bind writes the text into country_name and replaces that view's click
 * listener. The adapter keeps the caller's list reference and has no method of its own to swap it.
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

public class CabSheetAdapter extends RecyclerView.Adapter<CabSheetAdapter.ViewHolder> {
    List<String> countryModel;
    Context mContext;
    private ListAdapterListener mListener;

    public CabSheetAdapter(List<String> countryModel, Context mContext, ListAdapterListener mListener){
        this.countryModel = countryModel;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public CabSheetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_items, parent, false);
        return new CabSheetAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CabSheetAdapter.ViewHolder holder, final int position) {
        // Captured by the handler below, so the reported value is the text bound to this row, not
        // a later lookup by position.
        final String cab_sheet =countryModel.get(position);
        holder.country_name.setText(cab_sheet);
        holder.country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check: a listener must be supplied through the constructor before any
                // row is tapped.
                mListener.onClickCabSheet(cab_sheet);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }


    /**
     * Receives the tapped string unchanged, one call per tap.
     */
    public interface ListAdapterListener {
        void onClickCabSheet(String cabSheet);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView country_name;
        public ViewHolder(View itemView) {
            super(itemView);
            country_name=itemView.findViewById(R.id.country_name);
        }
    }
}
