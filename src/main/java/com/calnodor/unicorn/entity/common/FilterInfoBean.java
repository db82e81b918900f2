/*
 * Holds one complete filter setting and moves it between three forms: JSON text through Gson,
 * Android Parcels, and update requests. The setting covers sort order, orientations,
 * relationships, distance, age, height, body types, couples, genders, photo verification, location
 * and travel. getFilterBean and getFilterJsonStr convert to and from JSON.
 * filterUpdateRequestConvertToFilterInfoBean takes the stored filter or group filter from
 * UserSessionStore and writes a request's values into it, ticking the matching options in each
 * option list. writeToParcel and the Parcel constructor must handle the twelve fields in the same
 * order.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

import java.util.List;

/**
 * Gson reads and writes these fields by their Java names, so renaming one changes its JSON key,
 * and text that still uses the old key leaves the renamed field null.
 */
public class FilterInfoBean implements Parcelable {
    /**
     * sortBy:排序，sexualOrientations：性取向，relationships：途径、群聊类型，
     * distance:距离范围（数字）,ageRange:年龄范围，heightRange:身高范围，bodyTypes：体
     * 型,showCouple:显示情侣，genders性别
     */
    private FilterNormalBean sortBy;//排序
    private FilterNormalBean sexualOrientations;//性取向
    private FilterDistanceBean distance;//距离
    private FilterNormalBean relationships;
    private FilterAgeBean ageRange;//年龄
    private FilterHeightBean heightRange;//身高
    private FilterNormalBean bodyTypes;//体型
    private FilterNormalBean genders;//性别
    private FilterLocationBean location;//当前位置
    private FilterSimpleBean verifyStatus;//照片认证状态
    private FilterNormalBean showCouple;//显示情侣
    private FilterLocationBean travel;//出行

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of the given size.
     */
    public static final Creator<FilterInfoBean> CREATOR = new Creator<FilterInfoBean>() {
        @Override
        public FilterInfoBean createFromParcel(Parcel in) {
            return new FilterInfoBean(in);
        }

        @Override
        public FilterInfoBean[] newArray(int size) {
            return new FilterInfoBean[size];
        }
    };

    public FilterInfoBean() {
    }

    public static void updateTravel(FilterLocationBean bean) {
    }

    /**
     * Any exception thrown while parsing is printed and replaced by a new bean whose fields are
     * all null, so malformed text never reaches the caller as an exception. Gson returns null for
     * null or empty input instead of throwing, so this method can still return null.
     */
    public static FilterInfoBean getFilterBean(String filterStr) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(filterStr, new TypeToken<FilterInfoBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new FilterInfoBean();
    }

    /**
     * A null bean and a serialization exception both lead to an empty string, so the caller cannot
     * tell the two cases apart from the result.
     */
    public static String getFilterJsonStr(FilterInfoBean filterBean) {
        if (filterBean != null) {
            try {
                Gson gson = new Gson();
                return gson.toJson(filterBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 将 FilterUpdateRequest转换成FilterInfoBean
     *
     * @param type     1：过滤器，其他：群组过滤器
     */
    public static FilterInfoBean filterUpdateRequestConvertToFilterInfoBean(FilterUpdateRequest request, int type) {
        // type 1 picks the user's filter from UserSessionStore, and any other value picks the
        // group filter. The request is written into that object in place and the same object is
        // returned, so the stored bean changes too if the store hands out its own instance. A null
        // request returns the stored bean unchanged.
        FilterInfoBean filterInfoBean = null;
        if (type == 1) {
            filterInfoBean = UserSessionStore.getFilterBean();
        } else {
            filterInfoBean = UserSessionStore.getFilterGroupBean();
        }
        if (request == null) {
            return filterInfoBean;
        }
        Integer ageEnd = request.getAgeEnd();
        Integer ageStart = request.getAgeStart();
        Integer distance = request.getDistance();
        Integer maxHeight = request.getMaxHeight();
        Integer minHeight = request.getMinHeight();
        Integer sortBy = request.getSortBy();
        List<Integer> bodyTypes = request.getBodyTypes();
        List<Integer> relationships = request.getRelationships();
        List<Integer> sexualOrientations = request.getSexualOrientations();
        List<Integer> showCouple = request.getShowCouple();
        List<Integer> gender = request.getGender();

        Integer verifyStatus = request.getVerifyStatus();
        // Age is updated only when both bounds are present; a request with just one bound leaves
        // the stored range as it was. The previous value object is replaced, not edited.
        if (ageEnd != null && ageStart != null) {
            FilterAgeBean ageRangeBean = filterInfoBean.getAgeRange();
            // A missing age section is created and attached to the bean, so later reads and the
            // JSON output include it.
            if (ageRangeBean == null) {
                ageRangeBean = new FilterAgeBean();
                filterInfoBean.setAgeRange(ageRangeBean);
            }
            FilterValueAgeRangeBean valueAgeRangeBean = new FilterValueAgeRangeBean();
            valueAgeRangeBean.setAgeEnd(ageEnd);
            valueAgeRangeBean.setAgeStart(ageStart);
            ageRangeBean.setValue(valueAgeRangeBean);
        }

        // Distance and verification each carry a single number, so one non-null value is enough; a
        // missing section is created and attached the same way as for age.
        if (distance != null) {
            FilterDistanceBean distanceBean = filterInfoBean.getDistance();
            if (distanceBean == null) {
                distanceBean = new FilterDistanceBean();
                filterInfoBean.setDistance(distanceBean);
            }
            distanceBean.setValue(distance);
        }
        if (verifyStatus != null) {
            FilterSimpleBean verifyStatusBean = filterInfoBean.getVerifyStatus();
            if (verifyStatusBean == null) {
                verifyStatusBean = new FilterSimpleBean();
                filterInfoBean.setVerifyStatus(verifyStatusBean);
            }
            verifyStatusBean.setValue(verifyStatus);
        }
        // Height also needs both bounds. The new FilterValueHeightRangeBean only receives min and
        // max, so its maxHeightHP and minHeightHP are 0 after this step and any earlier values
        // there are dropped.
        if (minHeight != null && maxHeight != null) {
            FilterHeightBean heightRangeBean = filterInfoBean.getHeightRange();
            if (heightRangeBean == null) {
                heightRangeBean = new FilterHeightBean();
                filterInfoBean.setHeightRange(heightRangeBean);
            }
            FilterValueHeightRangeBean valueHeightRangeBean = new FilterValueHeightRangeBean();
            valueHeightRangeBean.setMaxHeight(maxHeight);
            valueHeightRangeBean.setMinHeight(minHeight);
            heightRangeBean.setValue(valueHeightRangeBean);
        }

        // The option sections below never add options; they only change isSelect on options
        // already in the stored list. When the stored section is missing, the FilterNormalBean
        // made here is not attached and has a null list, so the request's value for that section
        // has no effect.
        if (sortBy != null) {
            FilterNormalBean sortByBean = filterInfoBean.getSortBy();
            if (sortByBean == null) {
                sortByBean = new FilterNormalBean();
            }
            List<FilterValueBean> value = sortByBean.getValue();
            if (value != null) {
                // Single choice: each option whose id equals sortBy gets isSelect 1 and every
                // other option gets 0. For options with ids 1, 2, 3 and sortBy 2, the flags become
                // 0, 1, 0; a sortBy that matches no id clears them all.
                for (FilterValueBean valueBean : value) {
                    if (valueBean != null) {
                        if (valueBean.getId() == sortBy) {
                            valueBean.setIsSelect(1);
                        } else {
                            valueBean.setIsSelect(0);
                        }
                    }
                }
            }
        }
        // Multi choice: each option is first cleared, then set to 1 if its id appears anywhere in
        // the request list. Options 1, 2, 3 with bodyTypes [1, 3] become 1, 0, 1. An empty list
        // clears every option, while a null list leaves the section as stored.
        if (bodyTypes != null) {
            FilterNormalBean bodyTypesBean = filterInfoBean.getBodyTypes();
            if (bodyTypesBean == null) {
                bodyTypesBean = new FilterNormalBean();
            }
            List<FilterValueBean> value = bodyTypesBean.getValue();
            if (value != null) {
                for (FilterValueBean valueBean : value) {
                    if (valueBean != null) {
                        valueBean.setIsSelect(0);
                        int id = valueBean.getId();
                        for (Integer temp : bodyTypes) {
                            if (id == temp) {
                                valueBean.setIsSelect(1);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Uses the same clear-then-match pass as body types, applied to the sexual orientation
        // options.
        if (sexualOrientations != null) {
            FilterNormalBean sexualOrientationsBean = filterInfoBean.getSexualOrientations();
            if (sexualOrientationsBean == null) {
                sexualOrientationsBean = new FilterNormalBean();
            }
            List<FilterValueBean> value = sexualOrientationsBean.getValue();
            if (value != null) {
                for (FilterValueBean valueBean : value) {
                    if (valueBean != null) {
                        valueBean.setIsSelect(0);
                        int id = valueBean.getId();
                        for (int temp : sexualOrientations) {
                            if (id == temp) {
                                valueBean.setIsSelect(1);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Uses the same clear-then-match pass for relationships.
        if (relationships != null) {

            FilterNormalBean relationshipsBean = filterInfoBean.getRelationships();
            if (relationshipsBean == null) {
                relationshipsBean = new FilterNormalBean();
            }
            List<FilterValueBean> value = relationshipsBean.getValue();
            if (value != null) {
                for (FilterValueBean valueBean : value) {
                    if (valueBean != null) {
                        valueBean.setIsSelect(0);
                        int id = valueBean.getId();
                        for (Integer temp : relationships) {
                            if (id == temp) {
                                valueBean.setIsSelect(1);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Show-couple options go through the multi-choice pass too, so several can end up ticked
        // if the request lists several ids.
        if (showCouple != null) {
            FilterNormalBean showCoupleBean = filterInfoBean.getShowCouple();
            if (showCoupleBean == null) {
                showCoupleBean = new FilterNormalBean();
            }
            List<FilterValueBean> value = showCoupleBean.getValue();
            if (value != null) {
                for (FilterValueBean valueBean : value) {
                    if (valueBean != null) {
                        valueBean.setIsSelect(0);
                        int id = valueBean.getId();
                        for (Integer temp : showCouple) {
                            if (id == temp) {
                                valueBean.setIsSelect(1);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The request's gender list is applied to the genders field through its getGender alias.
        if (gender != null) {
            FilterNormalBean genderBean = filterInfoBean.getGender();
            if (genderBean == null) {
                genderBean = new FilterNormalBean();
            }
            List<FilterValueBean> value = genderBean.getValue();
            if (value != null) {
                for (FilterValueBean valueBean : value) {
                    if (valueBean != null) {
                        valueBean.setIsSelect(0);
                        int id = valueBean.getId();
                        for (Integer temp : gender) {
                            if (id == temp) {
                                valueBean.setIsSelect(1);
                                break;
                            }
                        }
                    }
                }
            }
        }

        return filterInfoBean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must equal the read order in the Parcel constructor; if one changes
        // without the other, values land in the wrong fields. writeParcelable also records null
        // fields, and they are read back as null.
        dest.writeParcelable(this.sortBy, flags);
        dest.writeParcelable(this.sexualOrientations, flags);
        dest.writeParcelable(this.relationships, flags);

        dest.writeParcelable(this.distance, flags);
        dest.writeParcelable(this.ageRange, flags);
        dest.writeParcelable(this.heightRange, flags);
        dest.writeParcelable(this.bodyTypes, flags);
        dest.writeParcelable(this.showCouple, flags);
        dest.writeParcelable(this.genders, flags);
        dest.writeParcelable(this.verifyStatus, flags);
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.travel, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, and each field uses its own type's class
     * loader to find that type's CREATOR.
     */
    protected FilterInfoBean(Parcel in) {
        this.sortBy = in.readParcelable(FilterNormalBean.class.getClassLoader());
        this.sexualOrientations = in.readParcelable(FilterNormalBean.class.getClassLoader());
        this.relationships = in.readParcelable(FilterNormalBean.class.getClassLoader());
        this.distance = in.readParcelable(FilterDistanceBean.class.getClassLoader());

        this.ageRange = in.readParcelable(FilterAgeBean.class.getClassLoader());
        this.heightRange = in.readParcelable(FilterHeightBean.class.getClassLoader());
        this.bodyTypes = in.readParcelable(FilterNormalBean.class.getClassLoader());
        this.showCouple = in.readParcelable(FilterNormalBean.class.getClassLoader());

        this.genders = in.readParcelable(FilterNormalBean.class.getClassLoader());
        this.verifyStatus = in.readParcelable(FilterSimpleBean.class.getClassLoader());
        this.location = in.readParcelable(FilterLocationBean.class.getClassLoader());
        this.travel = in.readParcelable(FilterLocationBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FilterAgeBean getAgeRange() {
        return ageRange;
    }

    public FilterNormalBean getBodyTypes() {
        return bodyTypes;
    }

    public FilterDistanceBean getDistance() {
        return distance;
    }

    /**
     * getGender and getGenders, like setGender and setGenders, are two names for the same genders
     * field; Gson ignores accessors, so the JSON key stays genders.
     */
    public FilterNormalBean getGender(){
        return genders;
    }
    public FilterNormalBean getGenders() {
        return genders;
    }

    public FilterHeightBean getHeightRange() {
        return heightRange;
    }

    public FilterLocationBean getLocation() {
        return location;
    }

    public FilterNormalBean getRelationships() {
        return relationships;
    }

    public FilterNormalBean getSexualOrientations() {
        return sexualOrientations;
    }

    public FilterNormalBean getShowCouple() {
        return showCouple;
    }

    public FilterNormalBean getSortBy() {
        return sortBy;
    }

    public FilterLocationBean getTravel() {
        return travel;
    }

    public FilterSimpleBean getVerifyStatus() {
        return verifyStatus;
    }

    public void setAgeRange(FilterAgeBean ageRange) {
        this.ageRange = ageRange;
    }

    public void setBodyTypes(FilterNormalBean bodyTypes) {
        this.bodyTypes = bodyTypes;
    }

    public void setDistance(FilterDistanceBean distance) {
        this.distance = distance;
    }

    public void setGender(FilterNormalBean genders) {
        this.genders = genders;
    }

    public void setGenders(FilterNormalBean genders) {
        this.genders = genders;
    }

    public void setHeightRange(FilterHeightBean heightRange) {
        this.heightRange = heightRange;
    }

    public void setLocation(FilterLocationBean location) {
        this.location = location;
    }

    public void setRelationships(FilterNormalBean relationships) {
        this.relationships = relationships;
    }

    public void setSexualOrientations(FilterNormalBean sexualOrientations) {
        this.sexualOrientations = sexualOrientations;
    }

    public void setShowCouple(FilterNormalBean showCouple) {
        this.showCouple = showCouple;
    }

    public void setSortBy(FilterNormalBean sortBy) {
        this.sortBy = sortBy;
    }

    public void setTravel(FilterLocationBean travel) {
        this.travel = travel;
    }

    public void setVerifyStatus(FilterSimpleBean verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
