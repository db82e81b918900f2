/*
 * Binds CommonItemBean rows to a label, a right-side mark and a VIP icon, and manages which rows
 * are checked. Selection lives only in each bean's checked flag. setChecked(int) changes those
 * flags by one of three modes chosen through setOnlyCheckOne and setAtLeastCheckOne, and
 * getCheckedItemList reads them back. The mode flags are read when a tap or bind happens, so they
 * should be set before the list is shown; the setters themselves trigger no refresh.
 */
package com.calnodor.unicorn.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonItemAdapter extends BaseQuickAdapter<CommonItemBean, BaseViewHolder> {
    /**
     * While this is true, setChecked(int) ignores isAtLeastCheckOne entirely.
     */
    private boolean isOnlyCheckOne = true; //是否做单选
    private boolean isAtLeastCheckOne = false; //是否必须最少选1个
    /**
     * Read only in convert, so a change shows only on rows bound afterwards.
     */
    private boolean isNoCheckMark = false; //是否没有选中标记

    public CommonItemAdapter(@Nullable List<CommonItemBean> data) {
        super(R.layout.item_common_list, data);
    }

    /**
     * Scans the data in order and skips null beans. It returns a new list each call, which is
     * empty when nothing is checked.
     */
    public List<CommonItemBean> getCheckedItemList(){
        List<CommonItemBean> datas = getData();
        int dataSize = datas.size();
        List<CommonItemBean> checkedItemList = new ArrayList<>();
        for(int index = 0; index < dataSize; index++){
            CommonItemBean commonItemBean = datas.get(index);
            if(commonItemBean != null && commonItemBean.isChecked()){
                checkedItemList.add(commonItemBean);
            }
        }
        return checkedItemList;
    }

    /**
     * Positions at or past the data size are ignored. In single-choice mode the tapped row becomes
     * the only checked one, even if it was already checked, so a row cannot be cleared by tapping
     * it. In multi-choice mode the tapped row toggles, unless the at-least-one rule blocks it.
     */
    public void setChecked(int position){
        List<CommonItemBean> datas = getData();
        int dataSize = datas.size();
        if(position < dataSize){
            if(isOnlyCheckOne) {
                for (int index = 0; index < dataSize; index++) {
                    CommonItemBean commonItemBean = datas.get(index);
                    if (commonItemBean != null) {
                        commonItemBean.setChecked(position == index);
                    }
                }
                notifyDataSetChanged();
            }else{
                //非单选状态
                if(isAtLeastCheckOne){
                    //至少选择一个
                    List<CommonItemBean> checkedItemList = getCheckedItemList();
                    int checkedItemCount = checkedItemList.size();
                    // With A checked and B and C unchecked, tapping A leaves it checked and
                    // tapping B checks it. After that the count is 2, so a tap on A unchecks it
                    // and leaves B as the sole choice.
                    if(checkedItemCount <= 1){
                        //只有一个被选择，不允许取消选择
                        CommonItemBean itemBean = datas.get(position);
                        if(itemBean != null){
                            if(!itemBean.isChecked()){
                                itemBean.setChecked(true);
                                notifyItemChanged(position);
                            }
                        }
                    }else{
                        //多于1个，做常规处理
                        CommonItemBean itemBean = datas.get(position);
                        if(itemBean != null){
                            itemBean.setChecked(!itemBean.isChecked());
                        }
                        notifyItemChanged(position);
                    }
                }else {
                    //不限制做常规处理
                    CommonItemBean itemBean = datas.get(position);
                    if(itemBean != null){
                        itemBean.setChecked(!itemBean.isChecked());
                    }
                    notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommonItemBean item) {
        if(item != null) {
            String label = item.getLabel();
            boolean isChecked = item.isChecked();
            boolean hasArrow = item.hasArrow();
            boolean hideMyProfile = item.isHideMyProfile();

            FontSemiBoldTextView tvLabel = helper.getView(R.id.tv_label);
            ImageView ivRightCheckMark = helper.getView(R.id.iv_right_check_mark);
            ImageView ivVip = helper.getView(R.id.iv_vip);
            // The always-allowed session state selects the dark VIP and unchecked-box drawables,
            // and it skips every text colour change below.
            if(UserSessionStore.isAlwaysAllowed()){
                ivVip.setImageResource(R.drawable.icon_vip_dark);
            }else{
                ivVip.setImageResource(R.drawable.icon_vip);
            }

            //设置标签
            tvLabel.setText(label);

            // Visibility is set on every bind because row views are recycled.
            if(isNoCheckMark){
                ivRightCheckMark.setVisibility(View.GONE);
            }else{
                ivRightCheckMark.setVisibility(View.VISIBLE);
            }

            // Arrow rows show the right arrow instead of a checkbox, and ivVip visibility is only
            // assigned in the non-arrow branch.
            if (hasArrow) {
                //包含箭头指示，没有选中按钮
                if(!UserSessionStore.isAlwaysAllowed()) {
                    tvLabel.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                }
                if(!isNoCheckMark) {
                    ivRightCheckMark.setImageResource(R.drawable.icon_arrow_right_light);
                }
            } else {
                if (isChecked) {
                    //当前项被选中
                    if(!UserSessionStore.isAlwaysAllowed()) {
                        tvLabel.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    }
                    if(!isNoCheckMark) {
                        ivRightCheckMark.setImageResource(R.drawable.checkbox_s);
                    }
                } else {
                    if(!UserSessionStore.isAlwaysAllowed()) {
                        tvLabel.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    }
                    if(!isNoCheckMark) {
                        if(UserSessionStore.isAlwaysAllowed()) {
                            ivRightCheckMark.setImageResource(R.drawable.checkbox_n_dark);
                        }else{
                            ivRightCheckMark.setImageResource(R.drawable.checkbox_n);
                        }
                    }
                }
                // The VIP icon is shown for rows flagged hideMyProfile.
                if(hideMyProfile){
                    ivVip.setVisibility(View.VISIBLE);
                }else{
                    ivVip.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Finds the first row whose value equals the item's value and checks it, then redraws
     * everything. It only ever checks and never clears other rows, whatever isOnlyCheckOne says.
     */
    public void setChecked(CommonItemBean item){
        if(item != null) {
            String value = item.getValue();
            List<CommonItemBean> datas = getData();
            int dataSize = datas.size();
            for (int index = 0; index < dataSize; index++) {
                CommonItemBean commonItemBean = datas.get(index);
                if (commonItemBean != null) {
                    if (commonItemBean.getValue().equals(value)) {
                        commonItemBean.setChecked(true);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setAtLeastCheckOne(boolean atLeastCheckOne) {
        isAtLeastCheckOne = atLeastCheckOne;
    }

    public void setNoCheckMark(boolean noCheckMark) {
        isNoCheckMark = noCheckMark;
    }

    public void setOnlyCheckOne(boolean onlyCheckOne) {
        isOnlyCheckOne = onlyCheckOne;
    }
}
