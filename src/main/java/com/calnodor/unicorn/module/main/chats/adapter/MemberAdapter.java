/*
 * Binds each UserBean to a member row showing its name, its avatar and a subtitle built from
 * profile data. An age of "-1000" leaves the subtitle blank. Any exception while building the
 * subtitle also blanks it instead of aborting the bind. Rows with an empty name get the launcher
 * icon as their avatar.
 */
package com.calnodor.unicorn.module.main.chats.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserBean item) {
        TextView textView = (FontBoldTextView) helper.getView(R.id.tv_name_p1);
        AvatarView photo = helper.getView(R.id.avatar_view_p1);
        TextView tv_info = (FontRegularTextView) helper.getView(R.id.tv_info_p1);
        RelativeLayout mLayoutP1 = helper.getView(R.id.layout_p1);


        textView.setText(item.getName());
        photo.setData(item.getAvatar());

        try {
            // A null age throws here, and the catch below turns that into an empty subtitle.
            if(item.getAge().equals("-1000")){
                // 不显示数据
                tv_info.setText("");
            }else {
                // Converts the bean into the response type so its typed getters, such as the int
                // age, can feed the subtitle builder.
                UserInfoResponse   bean = UserBean.userBeanConvertToUserInfoResponse(item);

                               int m_Genderxt = bean.getGenderExtend();
                                int m_age = bean.getAge();
                                String  m_cityStr = bean.getCity();
                                // The partner type and online status are fixed values here and are
                                // not read from the member.
                                int m_Partnertype = 100;
                                String m_gender = bean.getGenderStr();
                                boolean m_onlineStatus = true;
                                tv_info.setText(UserSessionStore.buildProfileSubtitle(m_Genderxt,m_age,bean.havePartner(),m_cityStr,m_Partnertype,m_gender,m_onlineStatus));
            }

        } catch (Exception e) {
            e.printStackTrace();
            tv_info.setText("");
        }


        // This check sits outside the try, so getName must be non-null; an empty name replaces the
        // avatar set above.
        if (item.getName().isEmpty()) {
            photo.setData(R.mipmap.ic_launcher);

        }
    }

    public MemberAdapter(List<UserBean> data) {
        // Every row uses the same member layout.
        super(R.layout.item_member_list, data);
    }
}
