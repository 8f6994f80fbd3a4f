/*
 * Waits for the stored app config, asks WithdrawCoinViewModel for the coin data of type "1", and
 * checks that the money it posts, read through getCoinData, is 0.30.
 */
package com.garrilix.walk.home.viewmodel;

import static org.junit.Assert.assertEquals;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class WithdrawCoinViewModelTest extends Backend {

    @Test
    public void theWithdrawableBalanceIsPosted() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        WithdrawCoinViewModel model = new WithdrawCoinViewModel();
        model.requestWithdrawCoin("1");
        // The answer arrives asynchronously, and await idles the main looper until a value has
        // been posted.
        await(() -> model.getCoinData().getValue() != null);
        assertEquals("0.30", model.getCoinData().getValue().getMoney());
    }
}
