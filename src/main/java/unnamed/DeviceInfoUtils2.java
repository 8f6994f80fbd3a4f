package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import com.garrilix.common.app.AppConfig;

public class DeviceInfoUtils2 {


    /**
     * Any exception while creating the WebView yields an empty string.
     */
    public static String getUserAgent() {
        String ua = "";
        try {
            ua = new WebView(AppConfig.appContext).getSettings().getUserAgentString();
        } catch (Exception e) {
        }
        return ua;
    }


    /**
     * Returns 0 when package info cannot be read.
     */
    public static int getVersionCode() {
        PackageInfo pi = getPackageInfo2(AppConfig.appContext.getApplicationContext());
        return pi != null ? pi.versionCode : 0;
    }

    /**
     * Returns "" for null or empty input, otherwise 32 lowercase hex characters.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = md5.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Pads single-digit hex so each byte gives two characters. For example, 0x0a becomes
            // "0a".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * 手机的型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getVersionName(Context context) {
        PackageInfo pi = getPackageInfo2(context);
        return pi != null ? pi.versionName : "";
    }

    /**
     * Returns null when the package name is not found.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return pi;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Blocking network call, so it must not run on the main thread. Returns "" on a non-200
     * response or on any exception.
     */
    public static String getNetIp() {
        URL infoUrl = null;
        InputStream inStream = null;
        String ip = "";
        String cname="";
        try {
            infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            HttpURLConnection connection = (HttpURLConnection) infoUrl
                    .openConnection();
            if(connection.getResponseCode()!=HttpURLConnection.HTTP_OK){
                return cname;
            }

            inStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
            StringBuilder json = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                json.append(line + "\n");
            }
            inStream.close();
            // Keeps the text from the first '{' to the first '}'. If there is no '{', substring
            // throws, the catch below takes it, and "" is returned.
            String jsonStr = json.substring(json.indexOf("{"), json.indexOf("}") + 1);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    ip = jsonObject.optString("cip");
                    cname = jsonObject.optString("cname");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // IP and city are stored only when an IP was parsed.
            if(!TextUtils.isEmpty(ip)){
                SpUtils.INSTANCE.putString("KEY_IP_ADDRESS",ip);
                SpUtils.INSTANCE.putString("KEY_CITY_NAME",cname);
            }
            Log.e("getNetIp", "getNetIp ip = "+ip+" cname = "+cname);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

}
