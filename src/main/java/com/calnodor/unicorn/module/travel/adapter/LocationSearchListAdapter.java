/*
 * Shows map search suggestions as rows, each with the suggestion's name and an address line, and
 * reports a tapped row's suggestion to one registered listener. RecyclerView calls
 * onCreateViewHolder to inflate a row and onBindViewHolder to fill it. The listener can be set at
 * any time, since it is read only when a row is tapped.
 */
package com.calnodor.unicorn.module.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.search.result.SearchAddress;
import com.mapbox.search.result.SearchSuggestion;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.List;

public class LocationSearchListAdapter extends RecyclerView.Adapter<LocationSearchListAdapter.LocationViewHolder> {

    /**
     * Kept as the caller's list, not a copy, so after changing it the caller must notify the
     * adapter for rows to update; a null list gives zero rows.
     */
    private List<SearchSuggestion> suggestions;

    private Context context;

    private LocationSelectListener listener;


    public LocationSearchListAdapter(Context context, List<SearchSuggestion> data) {
        this.context = context;

        this.suggestions = data;

    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        final SearchSuggestion suggestion = suggestions.get(position);
        if (suggestion != null) {
            String city = suggestion.getName();
            SearchAddress mAddress = suggestion.getAddress();

            // Starts empty so that a recycled row shows no stale address when the suggestion has
            // none.
            String address = "";
            if (mAddress != null) {
                // Parts are passed from widest to narrowest: country, region, district, place,
                // street.
                address = UserSessionStore.joinNonEmptyAddress5(mAddress.getCountry(), mAddress.getRegion(), mAddress.getDistrict(), mAddress.getPlace(), mAddress.getStreet());
            }

            holder.cityView.setText(city);
            holder.addressView.setText(address);

            // A new click listener is set on every bind so a recycled row reports the suggestion
            // it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSuggestionSelected(suggestion);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_location_seach_list, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return suggestions != null ? suggestions.size() : 0;
    }

    public void setListener(LocationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's views once, at creation; the icon and arrow are found but never changed
     * by the adapter.
     */
    static class LocationViewHolder extends RecyclerView.ViewHolder {

        FontSemiBoldTextView cityView;
        FontRegularTextView addressView;
        ImageView iconView;
        ImageView arrowView;

        public LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            this.cityView = itemView.findViewById(R.id.tv_location_city);
            this.addressView = itemView.findViewById(R.id.tv_location_address);
            this.iconView = itemView.findViewById(R.id.iv_location_ic);
            this.arrowView = itemView.findViewById(R.id.iv_location_arrow);
        }

    }

    public interface LocationSelectListener {
        void onSuggestionSelected(SearchSuggestion suggestion);
    }
}
