/*
 * Holds one option-list filter: a title and a list of FilterValueBean options, each with an id, a
 * name and an isSelect flag. getConfigList turns every option into a LabelBean, while
 * getSelectedList keeps only the options whose flag is 1. Both use the option's name as the label
 * and its id, as a string, as the value. The option list is parceled with writeTypedList and
 * rebuilt with createTypedArrayList.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FilterNormalBean implements Parcelable {

    private String title;//标题
    private List<FilterValueBean> value;//过滤器的值

    public FilterNormalBean() {
    }

    /**
     * Returns a new list on each call; null options are skipped, and a null option list gives an
     * empty result rather than null. An option with id 7 and name Slim becomes label Slim and
     * value "7".
     */
    public ArrayList<LabelBean> getConfigList() {
        ArrayList<LabelBean> followList = new ArrayList<LabelBean>();
        if (value != null) {
            for (FilterValueBean Values : value) {
                if (Values != null) {
                    LabelBean followBean = new LabelBean();
                    followBean.setLabel(Values.getName());
                    followBean.setValue("" + Values.getId());
                    followList.add(followBean);
                }
            }
        }
        return followList;
    }

    public ArrayList<LabelBean> getSelectedList() {
        ArrayList<LabelBean> followList = new ArrayList<LabelBean>();
        if (value != null) {
            for (FilterValueBean Values : value) {
                if (Values != null) {
                    // Only the exact flag 1 counts as selected; every other number is treated as
                    // unselected.
                    if (Values.getIsSelect() == 1) {
                        LabelBean followBean = new LabelBean();
                        followBean.setLabel(Values.getName());
                        followBean.setValue("" + Values.getId());
                        followList.add(followBean);
                    }
                }
            }
        }
        return followList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FilterValueBean> getValue() {
        return value;
    }

    public void setValue(List<FilterValueBean> value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeTypedList and createTypedArrayList form a pair; a null list is written as null and
        // is read back as null.
        dest.writeTypedList(this.value);
    }

    protected FilterNormalBean(Parcel in) {
        this.title = in.readString();
        this.value = in.createTypedArrayList(FilterValueBean.CREATOR);
    }

    public static final Creator<FilterNormalBean> CREATOR = new Creator<FilterNormalBean>() {
        @Override
        public FilterNormalBean createFromParcel(Parcel source) {
            return new FilterNormalBean(source);
        }

        @Override
        public FilterNormalBean[] newArray(int size) {
            return new FilterNormalBean[size];
        }
    };
}
