/*
 * Represents one selectable option with a key, label, value and status, and converts it to and
 * from JSON with Gson and to and from a Parcel. When key is non-empty the getters and setters
 * shift meaning: key acts as the value and value acts as the label. The lookup helpers therefore
 * match through getValue and getLabel rather than the raw fields. The static helpers take a list
 * of options plus a value string and pick entries first by exact string equality, then, for
 * numeric strings, by testing each entry's parsed value with UserSessionStore.hasFlag.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calnodor.unicorn.app.UserSessionStore;

import java.util.ArrayList;
import java.util.List;

public class LabelBean implements Parcelable {
    private String key;
    private String label;
    private String value;
    private int status;

    /**
     * Returns null for input that UserSessionStore.isNullPlaceholder accepts and for malformed
     * JSON, whose exception is printed; other runtime failures from Gson are not caught here.
     */
    public static LabelBean createLabelBean(String str) {
        if (UserSessionStore.isNullPlaceholder(str)) {
            return null;
        }
        LabelBean labelBean = null;
        Gson gson = new Gson();
        try {
            labelBean = gson.fromJson(str, LabelBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return labelBean;
    }

    /**
     * Gives "" both for a null bean and when serialization throws, so the returned string alone
     * cannot tell those cases apart. Gson writes the raw fields, so a label shown as "None" by
     * getLabel is still written as "Only me".
     */
    public static String getJsonStr(LabelBean labelBean) {
        String valueStr = "";
        if (labelBean == null) {
            return valueStr;
        }
        Gson gson = new Gson();
        try {
            valueStr = gson.toJson(labelBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueStr;
    }

    /**
     * Returns the first non-null entry whose getValue equals the argument, so with a key set it
     * compares against key. The result is null for an empty value, a null list, or whenever no
     * entry matches exactly.
     */
    public static LabelBean getLabelBeanByValue(List<LabelBean> list, String value) {

        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (list != null) {
            for (LabelBean labelBean : list) {
                if (labelBean != null && value.equals(labelBean.getValue())) {
                    return labelBean;
                }
            }

            try {
                int b_value = Integer.parseInt(value);

                StringBuffer sb = new StringBuffer();
                for (LabelBean labelBean : list) {

                    if (labelBean != null) {
                        int l_value = Integer.parseInt(labelBean.getValue());
                        if (UserSessionStore.hasFlag(b_value, l_value)) {
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            sb.append(labelBean.getLabel());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns null for an empty value, and for "-1" returns the very list passed in, not a copy,
     * so changes to the result change the caller's list. An exact match yields a one-element list
     * at once. Otherwise value is parsed as an int, and each non-null entry whose parsed value
     * UserSessionStore.hasFlag accepts is collected in list order. A null list gives an empty
     * list.
     */
    public static List<LabelBean> getLabelBeanListByValue(List<LabelBean> list, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        if (value.equals("-1")) {
            return list;
        }

        List<LabelBean> reList = new ArrayList<>();
        if (list != null) {
            for (LabelBean labelBean : list) {
                if (labelBean != null && value.equals(labelBean.getValue())) {
                    reList.add(labelBean);
                    return reList;
                }
            }

            // Any parse failure, in the argument or in an entry's value (a null value included),
            // ends the loop but keeps what was collected. With values "1", "x", "4", an accepted
            // "1" stays in the result and "4" is never tested.
            try {
                int b_value = Integer.parseInt(value);

                for (LabelBean labelBean : list) {
                    if (labelBean != null) {
                        int l_value = Integer.parseInt(labelBean.getValue());
                        if (UserSessionStore.hasFlag(b_value, l_value)) {
                            reList.add(labelBean);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reList;
    }

    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel in) {
            return new LabelBean(in);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };

    public LabelBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order key, label, value, status must match the Parcel constructor below.
        // Writing the raw fields keeps the key/value aliasing of the getters out of the parcel.
        dest.writeString(key);
        dest.writeString(label);
        dest.writeString(value);
        dest.writeInt(status);
    }

    protected LabelBean(Parcel in) {
        key = in.readString();
        label = in.readString();
        value = in.readString();
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    // When a key is set, the key serves as the value and the value serves as the label.
    public String getValue() {
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        return value;
    }

    /**
     * With a key present the new value replaces key, mirroring getValue; otherwise the raw value
     * field is set.
     */
    public void setValue(String value) {
        if (!TextUtils.isEmpty(key)) {
            this.key = value;
        } else {
            this.value = value;
        }
    }

    public String getValueReal() {
        return value;
    }

    public void setValueReal(String value) {
        this.value = value;
    }

    /**
     * With a key present the raw value field is returned as the label and no substitution happens.
     * Without a key, "Only me" is shown as "None", "Gay Men" as "Gay", and other labels pass
     * through.
     */
    public String getLabel() {
        if (!TextUtils.isEmpty(key)) {
            return value;
        }
        if ("Only me".equals(label)) {
            return "None";
        } else if ("Gay Men".equals(label)) {
            return "Gay";
        }
        return label;
    }

    /**
     * Mirrors getLabel: with a key present the label text is stored in the value field.
     */
    public void setLabel(String label) {
        if (!TextUtils.isEmpty(key)) {
            this.value = label;
        } else {
            this.label = label;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(value)) {

            if (!TextUtils.isEmpty(key)) {
                sb.append("key=" + key)
                        .append("&");
            }

            sb.append("value=" + value);
        }
        return sb.toString();
    }
}
