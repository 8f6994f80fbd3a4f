/*
 * Builds its whole view in code: a centred TextView whose two lines come from a
 * RedRewardResultBean that Gson parses out of the fragment arguments.
 */
package com.garrilix.walk.reward.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.reward.RedRewardResultBean
import com.google.gson.Gson

/** The red packet a sign-in brought: its money and the user's balance (the "reward_take_red_result" JSON). */
class RedRewardResultFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val json = arguments?.getString("reward_take_red_result").orEmpty()
        // A missing or empty argument gives no bean, and both lines then show 0.00; a bean field
        // that is null also falls back to 0.00.
        val result = if (json.isEmpty()) null else Gson().fromJson(json, RedRewardResultBean::class.java)
        return TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = "恭喜获得${result?.money ?: "0.00"}元\n余额${result?.user_money ?: "0.00"}元"
        }
    }
}
