/*
 * Reads device identity values: a hashed ID built from the Android ID and the build serial, the
 * IMEI on releases that still allow it, the OAID through the oaid library, and the model and
 * release strings from Build. The ID, IMEI and OAID lookups go through
 * MyApplication.getInstance(), so the application object must exist before they are called. IMEI
 * and OAID failures are swallowed and yield an empty string, while getAndroidID falls back to the
 * unhashed value; the phone-number check only counts characters.
 */
package com.mivedex.chat.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mivedex.chat.MyApplication;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import debug.log.util.LogPrinter;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取手机相关参数  imei 序列号等
 */
public class PhoneUtil {

    /**
     * 获取设备Id
     */
    public static String getAndroidID() {
        // The two values are joined before hashing; if ANDROID_ID is null, Java string
        // concatenation yields the text "null" followed by the serial.
        String ANDROID_ID = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String serial = android.os.Build.SERIAL;
        String id = ANDROID_ID + serial;
        try {
            // On success the result is 32 lowercase hex characters; if MD5 is unavailable, the raw
            // joined string is returned instead.
            id = toMD5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 利用MessageDigest进行md5加密
     */
    private static String toMD5(String text) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(text.getBytes());
        // An MD5 digest is 16 bytes, so the loop below emits exactly 32 hex digits.
        byte[] bytes = md.digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int tempInt = bytes[i] & 0xff;//加上0xff，不让bytes[i]自动转型(自动转型，长度不变，1变32(1的前面全补0))
            // Example: byte 0x0a gives "a", which is padded below to "0a"; byte -1 becomes 255
            // after the mask and prints as "ff".
            String tempStr = Integer.toHexString(tempInt);
            if (tempStr.length() < 2) {
                sb.append(0);//哈希值不能为一位数（自动去掉了高位0）（如果为一位数，需要加上）
            }
            sb.append(tempStr);
        }
        return sb.toString();
    }

    /**
     * 获取设备的IMEI
     */
    public static String getIMEI() {
        // Stays empty on Android 10 and above, and when the lookup throws.
        String imei = "";
        //android 10 以上版本没权限获取
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    imei = telephonyManager.getDeviceId();
                    return imei;
                } else {
                    Class telephonyManagerClass = telephonyManager.getClass();
                    // On API 21 to 28, getImei is looked up by reflection on the runtime
                    // TelephonyManager class; any reflection failure lands in the catch below.
                    Method getImeiMethod = telephonyManagerClass.getMethod("getImei");
                    imei = (String) getImeiMethod.invoke(telephonyManager);
                    return imei;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imei;
    }

    /**
     * 获取设备型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /***
     * 判断是否是手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        // Only the length is checked, so any 11-character string returns true, digits or not.
        return mobiles.length() == 11;
    }


    /**
     * 获取 oaid
     */
    public static String getOAID() {
        String oaid = "";
        try {
            // Returns empty when the device lacks OAID support or the query throws; a value is
            // logged only when the lookup runs.
            if (DeviceID.supportedOAID(MyApplication.getInstance())) {
                oaid = DeviceIdentifier.getOAID(MyApplication.getInstance());
                LogPrinter.d(  " oaid = " + oaid);
            } else {
                LogPrinter.d(  " 设备不支持获取 oaid ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaid;
    }
}
