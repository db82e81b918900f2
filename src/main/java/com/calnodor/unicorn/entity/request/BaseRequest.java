/*
 * Serves as the base for request objects whose parameters are built by reflection: getParams reads
 * each field declared by the concrete subclass and sends it as a string under its field name. The
 * static helpers decide which names are skipped and which must be positive.
 */
package com.calnodor.unicorn.entity.request;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest {

    /**
     * Names listed here go through the numeric branch of getParams and are sent only when above
     * zero; while the array is empty, every key takes the general branch.
     */
    public static final String[] NOT_ZERO_KEY = new String[]{};

    public static boolean isTargetKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        for (String info : NOT_ZERO_KEY) {
            if (key.equals(info)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTimestamp(String key) {
        boolean isTimestamp = false;
        // Calling equals on the literal means a null key gives false instead of throwing.
        if ("timestamp".equals(key)) {
            isTimestamp = true;
        }
        return isTimestamp;
    }

    public static boolean isValidKey(String key) {
        boolean valid = true;
        // Skips the Parcelable CREATOR field and the filePath and fileType fields, so a subclass
        // can hold them without sending them.
        if (TextUtils.isEmpty(key) || "CREATOR".equals(key) || "filePath".equals(key) || "fileType".equals(key)) {
            valid = false;
        }
        return valid;
    }

    /**
     * 将对象转换成接口识别的参数
     * <p/>
     * 只获取本类声明的变量，父类的变量不获取；
     * 跳过null与空字符串，以及CREATOR，filePath，fileType字段
     */
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        try {
            // getDeclaredFields returns only the runtime subclass's own fields, static ones
            // included, so fields of any class between it and BaseRequest are not sent.
            Field[] fields = getClass().getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    if (field.get(this) != null) {
                        String key = field.getName();
                        if (!BaseRequest.isValidKey(key)) {
                            continue;
                        }
                        if (BaseRequest.isTargetKey(key)) {
                            try {
                                // The value goes through its string form, so an Integer 3 parses
                                // to 3.0 and is sent as 3. A value of 0 or below is dropped, and a
                                // non-numeric value is dropped after its stack trace prints.
                                double value = Double.parseDouble(field.get(this) + "");
                                if (value > 0) {
                                    map.put(key, field.get(this) + "");
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Object tempValue = field.get(this);
                            if (tempValue != null) {
                                boolean isPut;
                                // Empty strings are skipped, while other non-null values,
                                // including 0 and empty lists, are sent as their toString text.
                                // For example, a FeedbackRequest with only content set yields type
                                // 1, channel android and content.
                                if (tempValue instanceof String) {
                                    isPut = !TextUtils.isEmpty((String) tempValue);
                                } else {
                                    isPut = true;
                                }
                                if (isPut) {
                                    map.put(field.getName(), tempValue + "");
                                }
                            }
                        }
                    }
                }

            }
        }catch (Exception e){
            // Any reflection failure stops the loop, and the fields added so far are still
            // returned.
            e.printStackTrace();
        }
        return map;
    }
}
