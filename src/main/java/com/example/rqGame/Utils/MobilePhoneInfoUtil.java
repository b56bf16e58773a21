/*
 * Collects device identifiers and app metadata for the SDK: IMEI, wlan0 MAC address, channel,
 * package name and Android ID. Most lookups catch their failures and return a fallback, an empty
 * string for IMEI and "0" for a missing MAC. The MAC lookup picks one of three strategies by SDK
 * level. Channel and package name are cached in public static fields that later calls overwrite.
 */
package com.example.rqGame.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.example.rqGame.RqGameInside;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MobilePhoneInfoUtil {
    public final static String TAG = "MobilePhoneInfoUtil";

    public static String PACKAGE_NAME;
    public static String CHANNEL_NAME;

    /**
     * Returns "" unless READ_PHONE_STATE is granted and the SDK level is 26 or higher, where
     * TelephonyManager.getImei exists; any exception, such as a missing telephony service, also
     * yields "".
     */
    public static final String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            boolean imeiPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (imeiPermission) {
                String imei = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = telephonyManager.getImei();
                }
                if (imei != null) {
                    return imei;
                }
            }
            return "";
        } catch (Exception e) {
            RqGameInside.log(null, e.toString());
            return "";
        }
    }

    public static String getMac(Context mContext) {
        // Levels below 23 read WifiInfo, level 23 reads the sysfs address file, and 24 and higher
        // scan the network interfaces; the last else-if always holds when reached.
        String macAddress = "0";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getMacDefault(mContext);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macAddress = getMacAddress();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            macAddress = getMacFromHardware();
        }

        // Null or empty from any strategy becomes "0", so callers never get null here.
        if (macAddress == null || macAddress.equals("")) {
            macAddress = "0";
        }
        return macAddress != null ? macAddress : "";
    }

    /**
     * Android 6.0 之前（不包括6.0）获取mac地址
     *
     * @param context context
     * @return String
     */
    private static String getMacDefault(Context context) {
        // A null context gives "0" directly, while missing connection info gives null, which
        // getMac also maps to "0".
        if (context == null) {
            return "0";
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            RqGameInside.log(null, e.toString());
        }
        if (info == null) {
            return null;
        }
        return info.getMacAddress();
    }

    /**
     * Android 6.0 获取mac地址，读取 wlan0 的地址文件首行
     *
     * @return String
     */
    private static String getMacAddress() {
        // Only the first line of the file is read and trimmed; an IOException leaves the result
        // null.
        String WifiAddress = null;
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"cat", "/sys/class/net/wlan0/address"});
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            if (line != null) {
                WifiAddress = line.trim();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return WifiAddress;
    }

    /**
     * Android 7.0 及以上获取mac地址
     * 遍历循环所有的网络接口，找到接口是 wlan0
     *
     * @return String
     */
    private static String getMacFromHardware() {
        try {
            // Only the first interface named wlan0, compared case-insensitively, is used; if it
            // has no hardware address the method returns null without checking others, and no
            // wlan0 at all also gives null.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte prints its unsigned value as two hex digits, so bytes 0x0A
                    // and 0xAB give "0A:AB:", and removing the trailing colon leaves "0A:AB".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param context 上下文
     * @return channel
     */
    public static String getChannel(Context context) {
        String channel = "";
        // The empty string comes back only when there is no cached channel and no context;
        // otherwise the manifest meta-data is read again and the cache is overwritten.
        if (TextUtils.isEmpty(CHANNEL_NAME) && context == null) {
            return channel;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    if (appInfo.metaData != null) {
                        // Bundle.getString gives null when the key is absent, so the result can be
                        // null.
                        CHANNEL_NAME = appInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            RqGameInside.log(null, e.toString());
        }
        // If the application has no meta-data, the earlier cached value is returned unchanged.
        return CHANNEL_NAME;
    }

    /**
     * @param context 上下文
     * @return 包名
     */
    public static String getPackageName(Context context) {
        String packageName = "";
        // Same caching rule as getChannel: given a context, the name is always looked up again.
        if (TextUtils.isEmpty(PACKAGE_NAME) && context == null) {
            return packageName;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    PACKAGE_NAME = appInfo.packageName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            RqGameInside.log(null, e.toString());
        }
        return PACKAGE_NAME;
    }

    /**
     * @param context 上下文
     * @return androidId
     */
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
