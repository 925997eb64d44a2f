/*
 * Shows a cab's stored documents as images, one per row, with no tap handling. Each bound row
 * loads its image with Glide from a URL made by appending the document's name to
 * Constants.baseImageUrl. A placeholder drawable is shown until the load finishes.
 */
package com.peltenix.registrationapp.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltenix.registrationapp.Model.CabDocument;
import com.peltenix.registrationapp.R;
import com.peltenix.registrationapp.Util.Constants;

import java.util.List;

public class CabAnnexureAdapter extends RecyclerView.Adapter<CabAnnexureAdapter.ViewHolder> {

    List<CabDocument> countryModel;
    Context mContext;
    private ListAdapterListener mListener;

    /**
     * Takes no listener, so the rows are display only.
     */
    public CabAnnexureAdapter(List<CabDocument> countryModel, Context context) {
        this.countryModel = countryModel;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.annexure_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CabDocument countryModel1 = countryModel.get(position);
        // The parsed Uri is joined to the name as a string, so the result is the base text
        // followed directly by the name (the document base plus scan.jpg, for example). That is
        // why the base must end with a slash. A null name would add the text null to the URL.
        Glide.with (mContext).load (Uri.parse (Constants.baseImageUrl)+countryModel.get (position).getDocumentName ()).apply (new RequestOptions ().placeholder (R.drawable.image_placeholder1)).into (holder.profile_image);
    }

    @Override
    public int getItemCount() {
        return countryModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView profile_image;

        public ViewHolder(View itemView) {
            super(itemView);
            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
        }
    }
    public interface ListAdapterListener {
        void onClickCabData(String code);

    }
}
