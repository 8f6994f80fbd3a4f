/*
 * Turns on RTA targeting through the inherited server and waits for the app config to be stored
 * before fetching. The listener keeps the returned bean in answer, and awaiting a non-null answer
 * orders the assertions after the callback. Both the bean and the global AppConfig.appConfig must
 * then report the user as a target.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.garrilix.common.bean.RtaIsTargetBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** The RTA check's answer is stored and reaches its listener. */
@RunWith(RobolectricTestRunner.class)
public class RtaIsTargetFetcherTest extends Backend {
    private RtaIsTargetBean answer;

    @Test
    public void anRtaUserIsATarget() {
        server.setRtaTargets(true);
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        new RtaIsTargetFetcher(new RtaListener() {
            @Override
            public void onError(String errMsg) {
            }

            @Override
            public void onRtaTarget(RtaIsTargetBean bean) {
                answer = bean;
            }
        }).fetch();
        await(() -> answer != null);
        assertTrue(answer.is_rta_target());
        assertTrue(AppConfig.appConfig.isIs_rta_target());
    }
}
