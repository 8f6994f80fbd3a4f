/*
 * Opens MakePaymentDialog three times with different amounts, pay types and button types. Each
 * dialog's callback appends its code to results, so the final list records in order how the three
 * dialogs were closed.
 */
package com.garrilix.common_ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.garrilix.common_ui.dialog.MakePaymentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The payment dialog counts the amount up, styles the pay type and reports how it closed. */
@RunWith(RobolectricTestRunner.class)
public class MakePaymentDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> results = new ArrayList<>();

    /**
     * Only amount, type and btnType vary; after show, two seconds of main-looper time pass so the
     * amount's count-up has finished before the text is read.
     */
    private MakePaymentDialog show(String amount, int type, int btnType) {
        MakePaymentDialog dialog = new MakePaymentDialog(activity, amount, type, "", "test", false, btnType, "审核中", false,
                result -> {
                    results.add(result);
                    return Unit.INSTANCE;
                });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return dialog;
    }

    private String text(MakePaymentDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theAmountCountsUpAndEachWayOfClosingIsReported() {
        MakePaymentDialog wechat = show("12.5", 1, 1);
        // "12.5" ends as "12.50" while "100" below stays "100", so the shown amount is not always
        // padded to two decimals.
        assertEquals("12.50", text(wechat, R.id.layAmountTv));
        assertEquals("你已获得打款", text(wechat, R.id.layTitleTv));
        assertEquals(Color.parseColor("#38C622"), ((TextView) wechat.findViewById(R.id.layTitleTv)).getCurrentTextColor());
        wechat.findViewById(R.id.openIv).performClick();

        MakePaymentDialog alipay = show("100", 2, -1);
        assertEquals("100", text(alipay, R.id.layAmountTv));
        assertEquals("请联系客服审核", text(alipay, R.id.layTitleTv));
        // With btnType -1 the openIv button shows the eighth constructor argument as its text.
        assertEquals("审核中", text(alipay, R.id.openIv));
        assertEquals(Color.parseColor("#1A8EFB"), ((TextView) alipay.findViewById(R.id.layTitleTv)).getCurrentTextColor());
        alipay.findViewById(R.id.closeIv).performClick();

        show("0.3", 1, 1).dismiss();
        // openIv on the first dialog gives 1, closeIv on the second gives 0, and a plain dismiss
        // of the third gives 2.
        assertEquals(List.of(1, 0, 2), results);
    }
}
