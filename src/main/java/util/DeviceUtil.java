/*
 * Reads device identity and hardware details from the Android platform through the application
 * instance, mainly to build a device ID and to guess whether the app runs on an emulator.
 * getDeviceId tries platform identifiers in turn and then falls back to a random ID saved in the
 * app's files directory, which getInstallationId caches in a static field. isEmulator combines
 * heuristics based on build properties, CPU info and battery readings. logDeviceInfo passes the
 * other getters' values to LogUtil.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calnodor.unicorn.app.AppApplication;

import stats.AppStatsInitializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtil {

    /**
     * Cached installation ID, filled once by getInstallationId and guarded by that synchronized
     * method.
     */
    private static String installationId;

    /**
     * Looks for "intel" or "amd" anywhere in the lowercased /proc/cpuinfo text; an empty read
     * gives false.
     */
    public static boolean isIntelOrAmdCpu() {
        boolean ret = false;
        try {
            String cpuInfo = readCpuInfo();
            if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the first usable value in this order: ANDROID_ID, the telephony device ID, the SIM
     * serial number, then the installation ID. Values that are empty or equal to m_szDevIDShort
     * are skipped, and ANDROID_ID is also skipped when it equals one fixed excluded value.
     */
    public static String getDeviceId() {
        String serial = null;
        String m_szDevIDShort = "0123456789ABCDEF";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            serial = Build.SERIAL;
        }
        TextUtils.isEmpty(m_szDevIDShort);

        String androidId = Settings.Secure.getString(AppApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !androidId.equals("9774d56d682e549c") && !m_szDevIDShort.equals(androidId)) {
            return androidId;
        }
        // No exception is caught here, so one thrown by these TelephonyManager calls reaches the
        // caller.
        TelephonyManager telephonyManager = (TelephonyManager) AppApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && !m_szDevIDShort.equals(deviceId)) {
            return deviceId;
        }
        String simSerialNumber = telephonyManager.getSimSerialNumber();
        if (!TextUtils.isEmpty(simSerialNumber) && !m_szDevIDShort.equals(simSerialNumber)) {
            return simSerialNumber;
        }
        // This is the last fallback; the generated ID stays the same across calls and launches as
        // long as the file remains in the files directory.
        return getInstallationId(AppApplication.getInstance());
    }

    /**
     * Settings.Global.getString returns null when the setting is absent, so the result can be
     * null. Build.DEVICE is used only when the lookup throws.
     */
    public static String getDeviceName() {
        String deviceName = "";
        try {
            deviceName = Settings.Global.getString(AppApplication.getInstance().getContentResolver(), Settings.Global.DEVICE_NAME);
        } catch (Exception e) {
            deviceName = Build.DEVICE;
        }
        return deviceName;
    }

    /**
     * Synchronized so that concurrent first calls create and read the file only once; later calls
     * return the cached value. Failures to create or read the file are rethrown as
     * RuntimeException.
     */
    public static synchronized String getInstallationId(Context context) {
        if (installationId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists())
                    writeInstallationId(installation);
                installationId = readFileText(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    /**
     * Writes a random UUID string in the platform default charset, which readFileText also uses to
     * read it back.
     */
    private static void writeInstallationId(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    /**
     * ORs three heuristics with short-circuit evaluation. If a check throws before any returns
     * true, the result is false.
     */
    public static boolean isEmulator(Context context) {
        boolean ret = false;
        try {
            ret = isProbablyEmulator() || isIntelOrAmdCpu() || isEmulatorBattery(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Runs cat on /proc/cpuinfo, joins the lines with no separator and lowercases the text. An
     * IOException leaves the result empty.
     */
    public static String readCpuInfo() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                    "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        }
        return result;
    }



    /**
     * True when any build property matches a known emulator pattern; the checks run in order and
     * stop at the first match.
     */
    public static boolean isProbablyEmulator() {
        String FINGERPRINT = Build.FINGERPRINT;

        if (FINGERPRINT.startsWith("generic")
                || FINGERPRINT.toLowerCase().contains("vbox")
                || FINGERPRINT.toLowerCase().contains("test-keys")) {
            return true;
        }

        String MODEL = Build.MODEL;
        if (MODEL.contains("google_sdk") ||
                MODEL.contains("Emulator") ||
                MODEL.contains("Android SDK built for x86")) {
            return true;
        }

        String MANUFACTURER = Build.MANUFACTURER;
        if (MANUFACTURER.contains("Genymotion")) {
            return true;
        }

        String BRAND = Build.BRAND;
        if (BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true;
        }

        String PRODUCT = Build.PRODUCT;
        if ("google_sdk".equals(PRODUCT)) {
            return true;
        }

        return false;
    }

    public static boolean isEmulatorBattery(Context context) {
        try {
            // Passing a null receiver returns the last sticky battery intent without registering
            // anything. If that intent is null, the resulting exception is caught and false is
            // returned.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // Missing extras default to 99999, which matches neither pattern below.
            int voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 99999);
            int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 99999);
            if (voltage == 0
                    && temperature == 0) {
                return true;
            } else if (voltage == 10000
                    && temperature == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the whole file into one array. The length is cast to int, so the file is assumed to be
     * small.
     */
    private static String readFileText(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer(){
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel() {
        return getModel();
    }

    /**
     * Returns the language code only, without the country, for example "en".
     */
    public static String getLanguage2() {
        String language = Locale.getDefault().getLanguage();
        return language;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * True when the default locale's country measures distance in miles: the United States, the
     * United Kingdom, Liberia and Myanmar.
     */
    public static boolean isImperialLocale() {
        String country = Locale.getDefault().getCountry();
        // Country codes are compared exactly; an empty country gives false.
        return "US".equals(country) || "GB".equals(country) || "LR".equals(country) || "MM".equals(country);
    }

    /**
     * Passes device details to LogUtil. It also initializes AppStatsInitializer with the
     * application before reading the model and device ID. An exception from getPhoneModel is
     * replaced by an empty string.
     */
    public static void logDeviceInfo(){
        LogUtil.logInfo("[Device]","[Device]=========================================");
        LogUtil.logInfo("[Device]","[Device]设备信息：");
        LogUtil.logInfo("[Device]","[Device]手机厂商：" + DeviceUtil.getBrand());
        LogUtil.logInfo("[Device]","[Device]手机型号：" + DeviceUtil.getModel());
        LogUtil.logInfo("[Device]","[Device]手机当前系统语言：" + DeviceUtil.getLanguage2());
        LogUtil.logInfo("[Device]","[Device]Android系统版本号：" + DeviceUtil.getOsVersion());
        LogUtil.logInfo("[Device]", "[Device]手机设备名：" + DeviceUtil.getDeviceName());
        LogUtil.logInfo("[Device]", "[Device]主板名：" + DeviceUtil.getBoard());
        LogUtil.logInfo("[Device]", "[Device]手机厂商名：" + DeviceUtil.getManufacturer());

        AppStatsInitializer.init(AppApplication.getInstance());
        String phoneModel = "";
        try {
            phoneModel = DeviceUtil.getPhoneModel();
        } catch (Exception e) {
            phoneModel = "";
            e.printStackTrace();
        }
        LogUtil.logInfo("[Device]","[Device]手机设备名2：" + phoneModel);
        LogUtil.logInfo("[Device]","[Device]Device ID：" + DeviceUtil.getDeviceId());
        LogUtil.logInfo("[Device]","[Device]=========================================");
    }
}
