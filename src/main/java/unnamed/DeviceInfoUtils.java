/*
 * Gathers device and app details for the rest of the program. getDeviceInfo returns a process-wide
 * cached DeviceInfo that buildDeviceInfo assembles from device data stored in SpManager, the IDs
 * from DeviceIdProvider, the current time, and an Adler-32 checksum over those fields. The other
 * helpers stand alone: the WebView user agent, package version, an MD5 hex digest, build model,
 * brand and OS release, and a blocking HTTP lookup of the public IP and city that also saves them
 * through SpUtils.
 */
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
import java.util.zip.Adler32;

import com.garrilix.common.app.AppConfig;
import org.json.JSONObject;

/**
 * 设备信息工具类
 */
public class DeviceInfoUtils {

  /**
   * 缓存设备信息
   */
  public static DeviceInfo cachedInfo;

  /**
   * 锁，用于生成设备信息
   */
  public static final Object LOCK = new Object();

  /**
   * 获取设备信息
   *
   * @param context 上下文对象
   * @return 设备信息
   */
  public synchronized static DeviceInfo getDeviceInfo(Context context) {
    // A null result from buildDeviceInfo is stored as well, so cachedInfo stays null and the next
    // call tries again. Once it is non-null, this method returns it without rebuilding.
    if (cachedInfo != null) {
      return cachedInfo;
    }

    if (context != null) {
      cachedInfo = buildDeviceInfo(context);
      return cachedInfo;
    }  else {
      return null;
    }

  }

  /**
   * 根据上下文对象构建设备信息
   */
  public static DeviceInfo buildDeviceInfo(Context context) {
    if (null != context) {
      //加锁，保证最多只有一个线程同时执行初始化
      synchronized (LOCK) {
        //先取得本地保存的设备信息数据
        SpManager spManager = SpManager.getInstance(context);
        // Without stored device data nothing is built and the method returns null, so
        // getDeviceInfo keeps returning null until SpManager holds that data.
        String deviceInfoJsonStr = spManager.getDeviceData();

        //存在设备信息数据时，进行如下操作
        if (!StringUtils.isEmpty(deviceInfoJsonStr)) {

          //去掉末尾的换行
          if (deviceInfoJsonStr.endsWith("\n")) {
            // Only one trailing newline is removed, and the trimmed text is what the checksum
            // covers.
            deviceInfoJsonStr =
                deviceInfoJsonStr.substring(0, deviceInfoJsonStr.length() - 1);
          }
          //创建新的设备信息对象，并设置其属性
          DeviceInfo deviceInfo = new DeviceInfo();
          //获取当前时间戳
          long v = System.currentTimeMillis();
          String deviceId = DeviceIdProvider.getDeviceId(context);
          String taskId  = DeviceIdProvider.getTaskId(context);



          //设置设备信息属性
          deviceInfo.setDeviceId(deviceId);
          // The IMEI field carries the same device ID, so that value appears twice in the checksum
          // input.
          deviceInfo.setImei(deviceId);
          // The timestamp is taken at build time, not read from storage, so two builds give
          // different checksums.
          deviceInfo.setTimestamp(v);
          deviceInfo.setTaskId(taskId);
          deviceInfo.setDeviceData(deviceInfoJsonStr);

          //计算设备信息校验和
          long crc = computeChecksum(deviceInfo);
          // Set last, after every field that the checksum reads. Changing a field afterwards would
          // leave the checksum stale.
          deviceInfo.setChecksum(crc);
          return deviceInfo;
        }
      }
    }

    return null;
  }


  /**
   * 计算设备信息校验和
   */
  public static long computeChecksum(DeviceInfo deviceInfo) {
    // Fields are joined in a fixed order with no separators; a null field prints as "null" and the
    // timestamp as decimal digits. Example: IDs "d" and "d", timestamp 5, task "t" and data "x"
    // give "dd5tx". The bytes use the platform default charset, and a null deviceInfo yields 0.
    if (null != deviceInfo) {
      //把deviceInfo中的字段按照固定顺序拼接成一个字符串
      String strData = String.format("%s%s%s%s%s",
          deviceInfo.getDeviceId(),
          deviceInfo.getImei(),
          deviceInfo.getTimestamp(),
          deviceInfo.getTaskId(),
          deviceInfo.getDeviceData());

      //把拼接后的字符串转换成字节数组，生成校验和
      if (!StringUtils.isEmpty(strData)) {
        Adler32 checksum = new Adler32();
        checksum.reset();
        checksum.update(strData.getBytes());
        return checksum.getValue();
      }
    }

    return 0L;
  }

  public static String getUserAgent() {
    String ua = "";
    try {
      // Any exception while creating the WebView is swallowed, and the empty default is returned.
      ua = new WebView(AppConfig.appContext).getSettings().getUserAgentString();
    } catch (Exception e) {
    }
    return ua;
  }


  public static int getVersionCode() {
    PackageInfo pi = getPackageInfo(AppConfig.appContext.getApplicationContext());
    // Returns 0 when the package info cannot be read.
    return pi != null ? pi.versionCode : 0;
  }

  public static String md5(String string) {
    // Null or empty input returns an empty string without hashing.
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
    // Each byte becomes two lowercase hex digits, with a leading zero added when needed, so 0x0a
    // gives "0a" and the full digest gives 32 characters.
    for (int i = 0; i < byteArray.length; i++) {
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
    PackageInfo pi = getPackageInfo(context);
    return pi != null ? pi.versionName : "";
  }

  public static PackageInfo getPackageInfo(Context context) {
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
   * Does blocking network I/O on the calling thread, which Android rejects on the main thread, so
   * call it from a background thread. Any exception is printed and the initial empty ip is
   * returned.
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
      // A non-200 status returns before anything is read or stored.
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
      // Keeps the text from the first "{" through the first "}", so a wrapped reply such as x =
      // {"cip":"a","cname":"b"}; yields that object alone. A reply with no "{" throws and falls
      // through to the outer catch.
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
      // Preferences are written only when an IP was parsed, so an empty result keeps any values
      // saved earlier.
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
