/*
 * Tests BannerAdLoader both through the backend and by feeding its onSuccess a hand-made response
 * map. install registers a package with Robolectric's package manager, and ad builds one list
 * entry. pick runs the loader on a list and reduces what the listener receives to name/size, or
 * null for an empty result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.garrilix.common.bean.walk.BannerAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

/** At most one banner ad, by weight, never one whose app is installed. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest extends Backend {
    /**
     * Set by the listener. pick resets it to null before each run so a list from an earlier run
     * cannot pass.
     */
    private List<BannerAdInfo> loaded;

    private final BannerAdListener listener = new BannerAdListener() {
        @Override
        public void onLoaded(List<BannerAdInfo> ads) {
            loaded = ads;
        }

        @Override
        public void onFail(int code, String errMsg) {
        }
    };

    /**
     * After this, the shadow package manager reports the package as installed, which is what the
     * loader's filter looks at.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Map<String, Object> ad(String name, String pkg, int weight) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("name", name);
        ad.put("title", name);
        ad.put("apk_pkg_name", pkg);
        ad.put("weight", weight);
        return ad;
    }

    /**
     * Wraps the ads under list, the shape onSuccess reads, and calls onSuccess directly with no
     * request. The result is checked right away, so the listener must already have been called.
     * For example, a single picked ad b gives b/1.
     */
    private String pick(Map<String, Object>... ads) {
        Map<String, Object> result = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : ads) list.add(a);
        result.put("list", list);
        loaded = null;
        new BannerAdLoader(listener).onSuccess(result, 200, "ok");
        return loaded.isEmpty() ? null : loaded.get(0).getName() + "/" + loaded.size();
    }

    @Test
    public void theServersAdsGiveOneWhoseAppIsNotInstalled() {
        install("com.example.stepbao");
        new BannerAdLoader(listener).loadBanner("api/ad/banner", "7");
        await(() -> loaded != null);
        assertEquals(1, loaded.size());
        assertEquals("com.example.walkearn", loaded.get(0).getApk_pkg_name());
    }

    @Test
    public void aZeroWeightAdIsNeverPickedAndAppAdsComeFirst() {
        // Run 20 times because the pick is weighted. The zero-weight ad must never win, and app ad
        // b must win over the web ad even though the web ad's weight of 9 is higher.
        for (int i = 0; i < 20; i++) {
            assertEquals("b/1", pick(ad("a", "p.a", 0), ad("b", "p.b", 5), ad("web", "", 9)));
        }
        // With both apps installed, only the web ad is left. With the only ad's app installed,
        // nothing is picked.
        install("p.a");
        install("p.b");
        assertEquals("web/1", pick(ad("a", "p.a", 1), ad("b", "p.b", 5), ad("web", "", 9)));
        assertEquals(null, pick(ad("a", "p.a", 1)));
    }
}
