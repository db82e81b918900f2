/*
 * Shows language entries in a RecyclerView, one row each with a name and a checkbox icon, and
 * keeps the selection in each bean's own check flag. setCheckByCode is the only path that changes
 * those flags: it marks the beans whose code matches and redraws the list. A row tap first reports
 * the bean to the listener, then stores its code and calls setCheckByCode. getCheckLanguageCode
 * then returns the last tapped code, or whatever setCheckLanguageCode stored if nothing has been
 * tapped since.
 */
package com.calnodor.unicorn.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.entity.common.LanguageBean;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> {

    /**
     * Beans are held by reference, so the check flags set here are also visible to the caller's
     * list.
     */
    private List<LanguageBean> mList;
    private Context mContext;
    /**
     * Selected code; the check flags are updated only when it is set from a tap.
     */
    private String mCheckLanguageCode;
    private OnLanguageListener mListener;

    public LanguageListAdapter(Context context, List<LanguageBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * An empty or null code changes nothing and does not redraw; otherwise each non-null bean is
     * set checked only if its code equals the given one, so duplicate codes would all be checked
     * and an unknown code clears every check.
     */
    public void setCheckByCode(String code) {

        if (TextUtils.isEmpty(code)) {
            return;
        }

        if (mList == null) {
            return;
        }
        for (LanguageBean bean : mList) {
            if (bean == null) {
                continue;
            }

            if (code.equals(bean.getCode())) {
                bean.setCheck(true);
            } else {
                bean.setCheck(false);
            }
        }

        // A full redraw is needed because both the newly checked row and the previously checked
        // row may have changed.
        notifyDataSetChanged();
    }

    /**
     * Stores the code only; check flags and icons stay unchanged until setCheckByCode runs.
     */
    public void setCheckLanguageCode(String checkLanguageCode) {
        mCheckLanguageCode = checkLanguageCode;
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LanguageBean bean = mList.get(position);
        // A null entry leaves the recycled holder's views as they were.
        if (bean != null) {
            String name = bean.getName();
            boolean check = bean.isCheck();

            holder.languageName.setText(name);
            if (check) {
                holder.checkIcon.setImageResource(R.drawable.checkbox_s);
            } else {
                holder.checkIcon.setImageResource(R.drawable.checkbox_n_dark);
            }

            // The listener is set on every bind so the captured bean always matches the row's
            // current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener runs before the flags change, so inside onItemClick the bean's
                    // isCheck still shows its previous state.
                    if (mListener != null) {
                        mListener.onItemClick(bean);
                    }

                    mCheckLanguageCode = bean.getCode();
                    setCheckByCode(mCheckLanguageCode);
                }
            });
        }
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_language_list, viewGroup,false);
        return new LanguageViewHolder(view);
    }

    public String getCheckLanguageCode() {
        return mCheckLanguageCode;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's views once, when the holder is created.
     */
    static class LanguageViewHolder extends RecyclerView.ViewHolder {

        FontSemiBoldTextView languageName;
        ImageView checkIcon;
        View dividerLine;
        public LanguageViewHolder(View itemView) {
            super(itemView);

            languageName = itemView.findViewById(R.id.tv_language);
            checkIcon = itemView.findViewById(R.id.iv_check);
            dividerLine = itemView.findViewById(R.id.view_divider_line);
        }
    }

    public void setListener(OnLanguageListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by the screen that hosts the list, to react to the language the user taps.
     */
    public interface OnLanguageListener {

        void onItemClick(LanguageBean bean);
    }
}
