/*
 * Lists ImageFilter rows, each with a thumbnail, a name and a ring background, and reports taps to
 * a FilterListener by row position. The adapter keeps one selected index. Binding draws the
 * selected ring only on the row at that index, and a tap moves the index to the tapped row and
 * redraws every row.
 */
package com.calnodor.unicorn.camera.image.core.filters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.ArrayList;
import java.util.List;

public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.ViewHolder> {
    private FilterListener mFilterListener;
    private List<ImageFilter> mPairList = new ArrayList<>();
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private int mIndexSelected = 0;

    public FilterViewAdapter(FilterListener filterListener, List<ImageFilter> pairList) {
        mPairList = pairList;
        mFilterListener = filterListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageFilter filter = mPairList.get(position);
        Bitmap imageBitmap = filter.filterImage;
        // Name and ring are set for every row. Rows built with the name-only ImageFilter
        // constructor show no thumbnail.
        if (imageBitmap != null) {
            holder.mImageFilterView.setImageBitmap(imageBitmap);
        } else {
            holder.mImageFilterView.setImageDrawable(null);
        }
        holder.mTxtFilterName.setText(filter.filterName);
        // For example, after a tap on row 3 only row 3 gets the selected background; every other
        // row is set back to normal, which recycled holders need.
        if (position == mIndexSelected) {
            holder.mFrameLayoutBg.setBackgroundResource(R.drawable.bg_filter_circle_selected);
        } else {
            holder.mFrameLayoutBg.setBackgroundResource(R.drawable.bg_filter_circle_normal);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_row_filter_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mPairList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        FontMediueTextView mTxtFilterName;
        RoundImageView mImageFilterView;
        FrameLayout mFrameLayoutBg;

        ViewHolder(View itemView) {
            super(itemView);
            mFrameLayoutBg = itemView.findViewById(R.id.layout_bg);
            mImageFilterView = itemView.findViewById(R.id.imgFilterView);
            mTxtFilterName = itemView.findViewById(R.id.txtFilterName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's place in the current layout, which is what
                    // mIndexSelected is compared with during binding.
                    int position = getLayoutPosition();
                    mFilterListener.onFilterSelected(position);
                    mIndexSelected = position;
                    // Rebinding every row is what clears the ring from the row selected before;
                    // updating only the tapped row would leave two rings.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
