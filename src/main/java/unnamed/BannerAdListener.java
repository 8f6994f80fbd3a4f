package unnamed;

import com.garrilix.common.bean.walk.BannerAdInfo;

import java.util.List;

/** Receives the banner ad BannerAdLoader picked (at most one), or why none came. */
public interface BannerAdListener {
    void onLoaded(List<BannerAdInfo> ads);

    void onFail(int code, String errMsg);
}
