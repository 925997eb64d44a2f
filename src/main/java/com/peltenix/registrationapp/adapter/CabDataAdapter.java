/*
 * Shows a list of strings as tappable rows and hands the tapped string to
 * ListAdapterListener.onClickCabData. Binding sets each row's text to its list item and attaches a
 * handler that reports that same text, so the value sent is exactly what the row displays. Rows
 * use the shared spinner-item layout.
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

import java.util.List;

public class CabDataAdapter extends RecyclerView.Adapter<CabDataAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. An empty list shows no rows, and a null list would fail in
     * getItemCount.
     */
    List<String> countryModel;
    Context mContext;
    private ListAdapterListener mListener;

    public CabDataAdapter(List<String> countryModel, Context context, ListAdapterListener activityContext) {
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
        // Made final so that the click handler keeps the string bound for this position.
        final String countryModel1 = countryModel.get(position);
        holder.country_name.setText(countryModel1);

        holder.country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so one must be given at
                // construction.
                mListener.onClickCabData(countryModel1);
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
        void onClickCabData(String code);

    }
}
