/*
 * Requests banner ads and hands the listener at most one ad. The response is turned into JSON with
 * Gson and parsed as a BannerAdInfoList. Ads whose package is installed are dropped, and the rest
 * are split into remote ones, which name a package, and local ones, which do not. One ad is then
 * picked from the remote group, or from the local group if no remote ad is left, by weighted
 * random choice. If every weight in the group is zero, the pick is uniform instead.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.common.bean.walk.BannerAdInfoList;
import com.garrilix.common.network.NetworkClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BannerAdLoader implements NetworkClient.NetworkCallback {
    private BannerAdListener listener;
    private NetworkClient networkClient;

    public BannerAdLoader(BannerAdListener listener) {
        this.listener = listener;
        networkClient = new NetworkClient();
    }

    public void loadBanner(String api, String adAppId) {
        // An empty api sends no request, so the listener is never called.
        if (networkClient != null && !TextUtils.isEmpty(api)) {
            networkClient.requestAd(api, adAppId, this);
        }
    }

    @Override
    public void onSuccess(Object result, int requestCode, String msg) {
        // The result's concrete type is not fixed, so it is turned into JSON and parsed again to
        // get a typed BannerAdInfoList.
        if (result != null && listener != null) {
            Gson gson = new Gson();
            String json = gson.toJson(result);
            if(TextUtils.isEmpty(json))return;
            AppLog.debug("PageAdModel","json = " + json);
            BannerAdInfoList bannerAdInfo = gson.fromJson(json ,BannerAdInfoList.class);
            if (bannerAdInfo != null && bannerAdInfo.getList() != null && listener != null){
                List<BannerAdInfo> bannerAdInfos = bannerAdInfo.getList();
                List<BannerAdInfo> localBannerAdInfos = new ArrayList<>();
                List<BannerAdInfo> remoteBannerAdInfos = new ArrayList<>();
                List<BannerAdInfo> finalBannerAdInfos = new ArrayList<>();
                for (int i = 0 ; i < bannerAdInfos.size() ; i++){
                    BannerAdInfo info = bannerAdInfos.get(i);
                    if(info != null) {
                        String packageName = info.getApk_pkg_name();
                        // An ad whose package is already on the device gets the empty branch,
                        // which drops it. Null entries are skipped as well.
                        if (!TextUtils.isEmpty(packageName) && PackageUtils.isAppInstalled(AppConfig.appContext, packageName)) {
                        } else {
                            if (!TextUtils.isEmpty(packageName)) {
                                remoteBannerAdInfos.add(info);
                            } else {
                                localBannerAdInfos.add(info);
                            }
                        }
                    }
                }
                // Remote ads win. The local group is used only when no remote ad is left after
                // filtering.
                if(!remoteBannerAdInfos.isEmpty()){
                    if(remoteBannerAdInfos.size() <= 1){
                        finalBannerAdInfos.addAll(remoteBannerAdInfos);
                    }else {
                        //按权重区分广告
                        Random random = new Random();
                        Integer numberScope = 0;
                        for (BannerAdInfo info : remoteBannerAdInfos) {
                            numberScope += info.getWeight();
                        }
                        // Random.nextInt needs a positive bound, so a zero total goes to the
                        // uniform branch. Example with weights 2, 3, 5: the total is 10, and a
                        // draw of 4 fails the range [0,2), then falls in [2,5), so the second ad
                        // is chosen.
                        if (numberScope != 0) {
                            Integer lastTotalWeight = 0;
                            Integer randomNumber = random.nextInt(numberScope);
                            for (BannerAdInfo info : remoteBannerAdInfos) {
                                if (randomNumber >= lastTotalWeight && randomNumber < lastTotalWeight + info.getWeight()) {
                                    AppLog.info("PageAdModel", "infoName==" + info.getName() + "---infoWeight==" + info.getWeight());
                                    finalBannerAdInfos.add(info);
                                    break;
                                }
                                lastTotalWeight += info.getWeight();
                            }
                        } else {
                            // Runs once. It picks a single ad with equal odds for each.
                            for (int i = 0; i < 1; i++) {
                                BannerAdInfo info = remoteBannerAdInfos.get(random.nextInt(remoteBannerAdInfos.size()));
                                if (info != null) {
                                    finalBannerAdInfos.add(info);
                                    remoteBannerAdInfos.remove(info);
                                }
                            }
                        }
                    }
                }else {
                    if(!localBannerAdInfos.isEmpty()) {
                        if (localBannerAdInfos.size() <= 1) {
                            finalBannerAdInfos.addAll(localBannerAdInfos);
                        } else {
                            //按权重区分广告
                            Random random = new Random();
                            Integer numberScope = 0;
                            for (BannerAdInfo info : localBannerAdInfos) {
                                numberScope += info.getWeight();
                            }
                            // Same weighted walk as for the remote group, over the local ads.
                            if (numberScope != 0) {
                                Integer lastTotalWeight = 0;
                                Integer randomNumber = random.nextInt(numberScope);
                                for (BannerAdInfo info : localBannerAdInfos) {
                                    if (randomNumber >= lastTotalWeight && randomNumber < lastTotalWeight + info.getWeight()) {
                                        AppLog.info("PageAdModel", "infoName==" + info.getTitle() + "---infoWeight==" + info.getWeight());
                                        finalBannerAdInfos.add(info);
                                        break;
                                    }
                                    lastTotalWeight += info.getWeight();
                                }
                            } else {
                                // With every local weight zero, one local ad is picked with equal
                                // odds.
                                for (int i = 0; i < 1; i++) {
                                    BannerAdInfo info = localBannerAdInfos.get(random.nextInt(localBannerAdInfos.size()));
                                    if (info != null) {
                                        finalBannerAdInfos.add(info);
                                        localBannerAdInfos.remove(info);
                                    }
                                }
                            }
                        }
                    }
                }
                // The list is empty when no ad was left after filtering. Otherwise it holds one
                // ad.
                listener.onLoaded(finalBannerAdInfos);
            }
        }
    }

    @Override
    public void onFail(boolean isCache, int requestCode, String errMsg) {
        // A failure is logged and then passed on with its request code and message.
        AppLog.debug("PageAdModel","errMsg = " + errMsg);
        if (listener != null) {
            listener.onFail(requestCode,errMsg);
        }
    }
}
