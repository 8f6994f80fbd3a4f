/*
 * Checks the coin view model against the backend: a request with 50 posts coin data whose gold
 * lies between 1 and 50, and a request with 0 posts true to the failure live data.
 */
package com.garrilix.group.viewmodel;

import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class YunDongCoinViewModelTest extends Backend {
    @Test
    public void aRandomCoinAddsGoldAndABadRequestPostsTheFailure() {
        // The stored app config must exist before any request.
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        YunDongCoinViewModel vm = new YunDongCoinViewModel();
        vm.requestRandomCoin(50, "步数");
        await(() -> vm.getCoinData().getValue() != null);
        int gold = vm.getCoinData().getValue().getGold();
        assertTrue(gold >= 1 && gold <= 50);
        vm.requestRandomCoin(0, "步数");
        await(() -> Boolean.TRUE.equals(vm.getRequestFailed().getValue()));
    }
}
