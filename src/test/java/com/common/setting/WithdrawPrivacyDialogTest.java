/*
 * Shows WithdrawPrivacyDialog over a plain activity, checks the start of its subtitle, and checks
 * that tapping tvCancel hands true to the callback exactly once and closes the dialog.
 */
package com.common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.common.setting.ui.dialog.WithdrawPrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class WithdrawPrivacyDialogTest {

    @Test
    public void recallingReportsTrueAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // The Kotlin callback type expects a Unit result, so the Java lambda returns
        // Unit.INSTANCE.
        new WithdrawPrivacyDialog(activity, recalled -> {
            answers.add(recalled);
            return Unit.INSTANCE;
        }).show();
        View decor = activity.getWindow().getDecorView();
        assertTrue(((TextView) decor.findViewById(R.id.tv_sub_title)).getText().toString().startsWith("如您撤回隐私协议"));
        decor.findViewById(R.id.tvCancel).performClick();
        assertEquals(List.of(true), answers);
        // Once the dialog is dismissed its views leave the window, so the lookup in the decor view
        // returns null.
        assertNull(decor.findViewById(R.id.tv_sub_title));
    }
}
