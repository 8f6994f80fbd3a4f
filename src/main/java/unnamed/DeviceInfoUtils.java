package unnamed;

import android.content.Context;

import java.util.zip.Adler32;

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
    // Only a non-null result is cached. If building returned null, the next call tries again.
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
    // Returns null when the context is null or no device data is stored.
    if (null != context) {
      //加锁，保证最多只有一个线程同时执行初始化
      synchronized (LOCK) {
        //先取得本地保存的设备信息数据
        SpManager spManager = SpManager.getInstance(context);
        String deviceInfoJsonStr = spManager.getDeviceData();

        //存在设备信息数据时，进行如下操作
        if (!StringUtils.isEmpty(deviceInfoJsonStr)) {

          //去掉末尾的换行
          if (deviceInfoJsonStr.endsWith("\n")) {
            // Strips only a single trailing newline.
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
          // The IMEI field is set to the same value as the device id.
          deviceInfo.setImei(deviceId);
          // The current time goes into the checksum, so two builds from the same data get
          // different checksums.
          deviceInfo.setTimestamp(v);
          deviceInfo.setTaskId(taskId);
          deviceInfo.setDeviceData(deviceInfoJsonStr);

          //计算设备信息校验和
          long crc = computeChecksum(deviceInfo);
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
    // Fields are joined in a fixed order, and a null field appears as "null". Example: "a", "a",
    // 1000, "t", "{}" becomes "aa1000t{}".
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
        // getBytes() uses the platform default charset, so the same text gives the same checksum
        // only under the same charset.
        checksum.update(strData.getBytes());
        return checksum.getValue();
      }
    }

    // 0 is returned for a null deviceInfo.
    return 0L;
  }

}
