/*
 * Binds the home-page banner item in a multitype list. Each bind gives the banner the item's photo
 * URLs and keeps the matching entries, so a click on position i resolves to entry i. A click posts
 * a CommonEvent and then routes on the entry's URL. Dispatch URLs go by their type to a splash
 * screen, a page-switch event or DispatchActivity. "alipays:" URLs open through ACTION_VIEW, with
 * an install prompt if that fails, and any other non-empty URL opens in WebViewActivity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.event.CommonEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.utils.GlideImageLoader;
import com.garrilix.walk.utils.UrlUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Describe: 首页Banner
 */
public class HomeBannerAdapter extends ItemViewBinder<HomeBannerInfo, HomeBannerAdapter.BannerViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull HomeBannerInfo item) {
        // An item without data or a list is skipped, so the holder keeps its previous images and
        // entries.
        if (item != null && item.getData() != null && item.getData().getList() != null) {
            List<String> imageUrl = new ArrayList<>();
            // Cleared before the rebuild and refilled after update, so its indices line up with
            // the URL list handed to the banner.
            holder.bannerList.clear();
            for (int i = 0; i < item.getData().getList().size(); i++) {
                imageUrl.add(item.getData().getList().get(i).getPhoto());
            }
            // The banner gets a new list here; the imageUrls field given at construction is not
            // refilled.
            holder.banner.update(imageUrl);
            holder.bannerList.addAll(item.getData().getList());
        }
    }


    @NonNull
    @Override
    protected BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new BannerViewHolder(layoutInflater.inflate(R.layout.home_banner_ad_layout, viewGroup, false));
    }

    static
    class BannerViewHolder extends RecyclerView.ViewHolder implements OnBannerListener {
        private List<String> imageUrls = new ArrayList<>();
        private Banner banner;

        private List<HomeBannerInfo.DataBean.ListBean> bannerList = new ArrayList<>();

        /**
         * Each holder sets up its banner once: Glide loading, an initially empty image list, 3000
         * ms between pages, and this holder as the click listener.
         */
        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(imageUrls);
            banner.setDelayTime(3000);
            banner.setOnBannerListener(this);
            banner.start();
        }


        @Override
        public void OnBannerClick(int position) {
            // Out-of-range positions return before any event is posted, for example a click while
            // bannerList is still empty.
            if (position < 0 || position >= bannerList.size()) return;
            // Posted for every in-range click, even if the context check below then returns.
            EventBus.getDefault().post(new CommonEvent(9, 1));
            if (itemView == null) return;
            Context context = itemView.getContext();
            if (context == null)
                return;

            HomeBannerInfo.DataBean.ListBean info = bannerList.get(position);
            String url = info.getUrl();
            if (UrlUtils.isDispatchUrl(url)) {
                String action = UrlUtils.getDispatchType(url);
                // "flop" and "chouhongbao" both open InnerSplashActivityNew and differ only in
                // EXTRA_POSITION, 0 versus 3.
                if ("flop".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivityNew.class);
                    intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 0);
                    context.startActivity(intent);
                } else if ("idionsPuzzle".equals(action)) {
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                } else if ("chouhongbao".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivityNew.class);
                    intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 3);
                    context.startActivity(intent);
                } else {
                    // Any other dispatch type goes to DispatchActivity with an empty second
                    // argument.
                    DispatchActivity.start(context, action, "");
                }
            } else if (!TextUtils.isEmpty(url)) {
                // Reached only for a non-empty URL that is not a dispatch URL; null or empty URLs
                // do nothing.
                if (url.startsWith("alipays:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // Starting the intent throws when no app handles the scheme. The dialog
                        // then offers to open the Alipay download page.
                        new AlertDialog.Builder(context)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                } else {
                    // The URL and an empty title are passed under the bundle keys "Url" and
                    // "Title".
                    Intent intent = new Intent(context, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", url);
                    bundle.putString("Title", "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }

        }
    }
}
