package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.garrilix.common.bean.walk.AnswerIdiomPageBean;
import com.garrilix.common.bean.walk.AnswerKingAnswerBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.common.bean.walk.HongBaoBeanList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class AnswerLoadersTest extends Backend {

    /** Keeps what a loader handed its callback. */
    static class Got<T> implements ResultCallback2<T> {
        T data;
        String error;
        int code;

        @Override
        public void onSuccess(T data, int code) {
            this.data = data;
            this.code = code;
        }

        @Override
        public void onError(String errMsg, int status) {
            error = errMsg;
            code = status;
        }

        boolean answered() {
            return data != null || error != null;
        }
    }

    @Test
    public void theQuizPageAnswersRedPacketAndListReachTheirCallbacks() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        String uid = UidManager.getInstance().getUid();

        Got<AnswerIdiomPageBean> page = new Got<>();
        new AnswerIdiomPageLoader(page).loadPage(uid);
        await(page::answered);
        assertEquals("画龙点_", page.data.getIdiom());
        assertEquals(4, page.data.getOptions().size());

        Got<AnswerKingRedBean> early = new Got<>();
        new AnswerKingRedLoader(early).load(uid);
        await(early::answered);
        assertEquals("答对一题可再领一个红包", early.error);

        Got<AnswerKingAnswerBean> right = new Got<>();
        new AnswerKingPresenter(right).requestAnswer(uid, page.data.getQuestion_id(), "睛");
        await(right::answered);
        assertTrue(right.data.isRight());
        assertEquals(50, right.data.getGold());

        Got<AnswerKingAnswerBean> again = new Got<>();
        new AnswerKingPresenter(again).requestAnswer(uid, page.data.getQuestion_id(), "晴");
        await(again::answered);
        assertEquals("这道题已经答过了", again.error);

        Got<AnswerIdiomPageBean> next = new Got<>();
        new AnswerIdiomPageLoader(next).loadPage(uid);
        await(next::answered);
        Got<AnswerKingAnswerBean> wrong = new Got<>();
        new AnswerKingPresenter(wrong).requestAnswer(uid, next.data.getQuestion_id(), "免");
        await(wrong::answered);
        assertFalse(wrong.data.isRight());

        Got<AnswerKingRedBean> red = new Got<>();
        new AnswerKingRedPresenter(red).sendRequest(uid);
        await(red::answered);
        assertEquals("0.10", red.data.getMoney());

        Got<HongBaoBeanList> list = new Got<>();
        new HongBaoListLoader(list).loadPageByType(100);
        await(list::answered);
        assertEquals(100, list.code);
        assertEquals("答题红包", list.data.getList().get(0).getTitle());
    }
}
