/*
 * Resolves the app's display locale from a stored language preference, falling back to the system
 * locale, and turns locales into tags of the form language-rCOUNTRY. getCurrentAppLocale asks
 * getPrefAppLocale, which reads UserSessionStore, and uses Resources.getSystem() when that returns
 * null. saveLanguage writes the preference that getPrefLanguageSetting reads.
 */
package util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;

import java.util.Locale;

public class LocaleUtil {

    //系统当前给的语言设置值：zh-rCN/en
    public static String getConfigLocaleTag() {
        String languageTag;
        Locale locale = AppApplication.getInstance().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(language)) {
            sb.append(language);
        }
        if (!TextUtils.isEmpty(country)) {
            // The country joins with "-r", so zh and CN give "zh-rCN", and en without a country
            // gives "en". The locale comes from the application's resources, not from the stored
            // preference.
            sb.append("-r").append(country);
        }
        languageTag = sb.toString();
        return languageTag;
    }

    public static String getAppLocaleTag() {
        String languageTag;
        Locale locale = getCurrentAppLocale();
        // A null app locale falls back to the tag built from the resources configuration.
        if (locale != null) {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(language)) {
                sb.append(language);
            }
            if (!TextUtils.isEmpty(country)) {
                sb.append("-r").append(country);
            }
            languageTag = sb.toString();
        } else {
            languageTag = getConfigLocaleTag();
        }
        return languageTag;
    }

    public static Locale getCurrentAppLocale(){
        Locale appLanguage = getPrefAppLocale();
        if (appLanguage != null) {
            LogUtil.logDebug("[Language]","getCurrentAppLocale：" + appLanguage.toString());
        }
        if (appLanguage == null){
            appLanguage = getSystemLocale();
        }
        return appLanguage;
    }

    public static Locale getPrefAppLocale(){
        try {
            String prefLanguage = getPrefLanguageSetting();
            LogUtil.logDebug("[Language]","getPrefAppLocale:" + prefLanguage);
            if (!TextUtils.isEmpty(prefLanguage)) {
                // The stored value "system" means follow the device, which is signalled by
                // returning null so that getCurrentAppLocale uses the system locale.
                if ("system".equals(prefLanguage)) {
                    LogUtil.logDebug("[Language]", "系统语言返回null!");
                    return null;
                }
                // Underscore forms are rewritten because Locale.forLanguageTag expects
                // hyphen-separated tags. Other values, such as "fr", are passed through as stored.
                if ("zh_CN".equals(prefLanguage)) {
                    prefLanguage = "zh-CN";
                } else if ("zh_TW".equals(prefLanguage)) {
                    prefLanguage = "zh-TW";
                }
                return Locale.forLanguageTag(prefLanguage);
            }
            // When nothing is stored, the result is English rather than the system locale.
            LogUtil.logDebug("[Language]", "默认返回English!");
            return Locale.ENGLISH;
        } catch (Exception e) {
            // Any failure while reading or converting the preference is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    private static String getPrefLanguageSetting() {
        String prefLanguage = UserSessionStore.getAppLocaleLanguage();
        return prefLanguage;
    }

    public static Locale getSystemLocale(){
        return Resources.getSystem().getConfiguration().locale;
    }

    public static void saveLanguage(String lang){
        UserSessionStore.setAppLocaleLanguage(lang);
    }
}
