/*
 * Forwards per-impression eCPM data from the ad mediation SDK to the report endpoint and applies
 * the switches the server sends back. reportEcpm picks a display label from the record's SDK name
 * or custom SDK name and calls reportAd, which sends the event through NetworkClient with this
 * object as the callback. onSuccess copies the reply's test-ad flag into the shared
 * AppConfig.appConfig. reportAd checks that same flag first, so once a reply turns it on, later
 * reports stop before any request is made. lastRequestId is the only per-instance state, and it
 * drives duplicate suppression.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.garrilix.common.bean.AdReportBean;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.network.NetworkClient;

public class AdReporter implements NetworkClient.NetworkCallback<AdReportBean> {

  private NetworkClient reportApi;
  /**
   * Request ID of the last "信息流" impression that was let through; it starts empty, so the first
   * such impression always passes.
   */
  private String lastRequestId = "";

  public AdReporter() {
    reportApi = new NetworkClient();
  }

  /**
   * Returns true only when a "信息流" impression repeats the request ID stored last; otherwise it
   * stores the new ID and returns false. Example: request IDs A, A, B give false, true, false, so
   * the second A is not reported.
   */
  private boolean isDuplicateReport(MediationAdEcpmInfo ecpmInfo, String smallType) {
    // smallType must be non-null, because a switch on a null String throws NullPointerException.
    // Only "信息流" is ever treated as a duplicate.
    switch (smallType) {
      case "信息流":
        if (TextUtils.isEmpty(lastRequestId) || (!TextUtils.isEmpty(lastRequestId) && !lastRequestId
            .equals(ecpmInfo.getRequestId()))) {//第一次展示记录requestId 或 当前的requestId和上一次的不一样则上报
          lastRequestId = ecpmInfo.getRequestId();
          return false;
        } else {
          return true;
        }
    }
    return false;
  }


  /**
   * Each network check is a separate if, not an else-if, and a null ecpmInfo sends nothing.
   */
  public void reportEcpm(MediationAdEcpmInfo ecpmInfo, String smallType, String eventType,
      String moduleType) {
    if (ecpmInfo != null) {
      if ("pangle".equals(ecpmInfo.getSdkName())) {
        // Only this first branch consults isDuplicateReport, so repeated request IDs in the other
        // branches are still reported.
        if (isDuplicateReport(ecpmInfo, smallType)) {
          return;
        }
        reportAd(ecpmInfo.getSlotId(), "穿山甲", smallType, eventType, ecpmInfo.getEcpm(), moduleType,
            ecpmInfo.getRequestId());
      }
      if ("gdt".equals(ecpmInfo.getSdkName()) || "778".equals(ecpmInfo.getSdkName()) || "ADylh"
          .equals(ecpmInfo.getCustomSdkName())) {
        reportAd(ecpmInfo.getSlotId(), "广点通", smallType, eventType, ecpmInfo.getEcpm(), moduleType,
            ecpmInfo.getRequestId());
      }
      if ("ks".equals(ecpmInfo.getSdkName()) || "809".equals(ecpmInfo.getSdkName()) || "ADks"
          .equals(ecpmInfo.getCustomSdkName())) {
        reportAd(ecpmInfo.getSlotId(), "快手", smallType, eventType, ecpmInfo.getEcpm(), moduleType,
            ecpmInfo.getRequestId());
      }
      if ("baidu".equals(ecpmInfo.getSdkName()) || "1710".equals(ecpmInfo.getSdkName()) || "ADbd"
          .equals(ecpmInfo.getCustomSdkName())) {
        reportAd(ecpmInfo.getSlotId(), "百度", smallType, eventType, ecpmInfo.getEcpm(), moduleType,
            ecpmInfo.getRequestId());
      }

      if ("sigmob".equals(ecpmInfo.getSdkName())) {
        reportAd(ecpmInfo.getSlotId(), "sigmob", smallType, eventType, ecpmInfo.getEcpm(),
            moduleType, ecpmInfo.getRequestId());
      }

      if ("779".equals(ecpmInfo.getSdkName()) || "ADpdd".equals(ecpmInfo.getCustomSdkName())) {
        reportAd(ecpmInfo.getSlotId(), "拼多多", smallType, eventType, ecpmInfo.getEcpm(), moduleType,
            ecpmInfo.getRequestId());
      }

    }

  }

  // 上报流量主展示数据
  public void reportAd(String adsourceId, String bigType, String smallType, String eventType,
      String adsourcePrice, String moduleType, String requestId) {
    // When test ads are on, a flag onSuccess may set from a server reply, nothing is sent and
    // neither callback fires.
    if (AppConfig.appConfig.isUseTestAd()) {
      AppLog.log("AdReportModel", "isUseTestAd ");
      return;
    }
    String uid = UidManager.getInstance().getUid();
    // An empty uid also skips the report without notice, and the log line below runs only when a
    // request was issued.
    if (reportApi != null && !TextUtils.isEmpty(uid)) {
      // The two empty-string arguments are passed as they are, and requestId is only logged, not
      // sent. This instance receives the result in onSuccess or onFail.
      reportApi.reportAdEvent(uid, adsourceId, bigType, smallType, eventType, "", moduleType, "", this,
          adsourcePrice);
      AppLog.log("AdReportModel",
          "big_type = " + bigType + " aid = " + adsourceId + " small_type = " + smallType
              + " event_type = " + eventType + " adsource_price = " + adsourcePrice
              + " module_type = " + moduleType + " requestId = " + requestId);
    }
  }

  @Override
  public void onSuccess(AdReportBean adReportBean, int code, String errMsg) {
    AppLog.log("AdReportModel", "onSuccess status = " + code);
    // A null body leaves the config untouched, and so does a null AppConfig.appConfig, which is
    // checked before writing.
    if (adReportBean != null) {
      AppConfigBean appConfigBean = AppConfig.appConfig;
      if (appConfigBean != null) {
        appConfigBean.setUseTestAd(adReportBean.isUseTestAd());
        Log.e("AdReportModel",
            "KpRepeatSwitch = " + adReportBean.isKpRepeatSwitch() + " isUseTestAd = " + adReportBean
                .isUseTestAd());
        // The reply's repeat switch is stored as the app open-screen switch.
        AppConfig.appConfig.setApp_open_screen_switch(adReportBean.isKpRepeatSwitch());
      }
    }
  }

  @Override
  public void onFail(boolean isCache, int code, String errMsg) {
    AppLog.log("AdReportModel", "errMsg = " + errMsg);
    // Only error code 11007 gets extra handling: the message is toasted when it is non-empty, then
    // the app context's handleInvalidLogin runs. Other failures are only logged.
    if (code == 11007) {
      if (!TextUtils.isEmpty(errMsg)) {
        ToastUtils.show(errMsg);
      }
      com.garrilix.common.app.AppConfig.appContext.handleInvalidLogin();
    }
  }
}
