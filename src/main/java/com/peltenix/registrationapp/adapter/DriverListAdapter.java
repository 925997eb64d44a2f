/*
 * Lists drivers with their decrypted name and mobile number next to a checkbox, and reports each
 * tick or untick to a listener. onBindViewHolder decrypts the stored fields with
 * CodeEncryptorDecryptorClient using the adapter's Context. It restores each row's tick state from
 * checkedIds, a set of ids kept in the adapter that outlives recycled views. User changes update
 * checkedIds first and then notify the listener with 1 or 0, so checkedIds and the listener's view
 * stay in step.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.DriverListModel;
import com.peltenix.registrationapp.R;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptorClient;

import java.util.ArrayList;
import java.util.List;

public class DriverListAdapter  extends RecyclerView.Adapter<DriverListAdapter.ViewHolder> {
    List<DriverListModel> categoryList;
    Context mContext;
    private OnDeliveryServicesReceivedListener mDeliveryServicesListener;
    int position1;
    // The ids whose checkbox is ticked, as reported to the listener; a rebound row shows its own.
    List<String> checkedIds = new ArrayList<>();
    /**
     * The driver list is kept by reference and checkedIds starts empty, so every driver begins
     * unticked.
     */
    public DriverListAdapter(List<DriverListModel> categoryList,
                             Context mContext, OnDeliveryServicesReceivedListener listener){
        this.categoryList = categoryList;
        this.mContext = mContext;
        mDeliveryServicesListener = listener;
    }

    @Override
    public DriverListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.driverlist_adapter_layout, parent, false);
        return new DriverListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DriverListAdapter.ViewHolder holder, final int position) {
        DriverListModel driver=categoryList.get(position);
        // With a null last name only the decrypted first name is shown. Otherwise both parts are
        // decrypted separately and joined by one space, so decrypted values X and Y display as "X
        // Y".
        if(driver.getLastName()!=null) {
            holder.drivername_text.setText(CodeEncryptorDecryptorClient.decrypt(driver.getFirstName(), mContext) +
                    " " + CodeEncryptorDecryptorClient.decrypt(driver.getLastName(), mContext));
        }
        else
        {
            holder.drivername_text.setText(CodeEncryptorDecryptorClient.decrypt(driver.getFirstName(), mContext));
        }
        // The mobile number is decrypted with the same Context as the name before display.
        holder.drivermobile_text.setText(CodeEncryptorDecryptorClient.decrypt(driver.getMobile(), mContext));
        // Each bind replaces the previous listener, so a checkbox change always reports the driver
        // currently bound to this holder. The old one is removed before the tick is restored.
        holder.filter_checkbox.setOnCheckedChangeListener(null);
        // Membership is tested by the driver's unique id, so the tick follows the driver rather
        // than the row position.
        holder.filter_checkbox.setChecked(checkedIds.contains(driver.getDriverUniqueId()));
        holder.filter_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Binding never reaches this handler because the tick is set while no listener
                    // is attached, so only later changes add an id here.
                    checkedIds.add(driver.getDriverUniqueId());
                    mDeliveryServicesListener.onDeliverySlotReceived(driver.getDriverUniqueId(),1);
                }
                else{
                    // Removes one occurrence of the id before reporting 0, keeping checkedIds in
                    // step with what the listener was told.
                    checkedIds.remove(driver.getDriverUniqueId());
                    mDeliveryServicesListener.onDeliverySlotReceived(driver.getDriverUniqueId(),0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Holds the views looked up once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout slot_linear;
        TextView drivername_text,drivermobile_text;
        CheckBox filter_checkbox;
        public ViewHolder(View itemView) {
            super(itemView);
            slot_linear=itemView.findViewById(R.id.slot_linear);
            drivername_text=itemView.findViewById(R.id.drivername_text);
            filter_checkbox=itemView.findViewById(R.id.filter_checkbox);
            drivermobile_text=itemView.findViewById(R.id.drivermobile_text);
        }
    }

    public interface OnDeliveryServicesReceivedListener {
        // selected is 1 when the driver's checkbox is checked, 0 otherwise
        void onDeliverySlotReceived(String driverUniqueId, int selected);
    }
}
