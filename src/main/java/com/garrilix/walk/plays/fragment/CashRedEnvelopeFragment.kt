package com.garrilix.walk.plays.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.yd.CashRedFirstBean
import com.garrilix.common.bean.yd.CashRedPageBean
import com.garrilix.common.bean.yd.CashRedVideoSignBean
import unnamed.CashRedPresenter
import unnamed.ToastUtils

/**
 * The cash red-packet page: the balance, the first red packet, and a row of days each signed in
 * after a reward video. CashRedPresenter loads each part and hands it back here.
 */
class CashRedEnvelopeFragment : Fragment() {
    private lateinit var presenter: CashRedPresenter
    lateinit var moneyText: TextView
    lateinit var daysText: TextView
    lateinit var resultText: TextView
    lateinit var firstButton: Button
    lateinit var signButton: Button
    /** The day the next sign-in is for. */
    private var nextOrding = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        presenter = CashRedPresenter(context, this)
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        root.addView(TextView(context).apply { text = "现金红包"; textSize = 20f; setTextColor(Color.RED) })
        moneyText = TextView(context)
        daysText = TextView(context)
        resultText = TextView(context)
        firstButton = Button(context).apply { text = "领取首次红包"; visibility = View.GONE }
        signButton = Button(context).apply { text = "看视频签到" }
        firstButton.setOnClickListener { presenter.loadFirst() }
        signButton.setOnClickListener { watchVideoThenSign() }
        for (view in listOf(moneyText, firstButton, daysText, signButton, resultText)) {
            root.addView(view)
        }
        presenter.loadPage()
        return root
    }

    /** The day is signed once the video has paid its reward. */
    private fun watchVideoThenSign() {
        val ording = nextOrding
        var rewarded = false
        BestInterFullRewardAdPresenter.getInstance(activity).show(activity, "cash_red_sign", object : BestInterFullRewardAdPresenter.Callback {
            override fun onError(statusCode: Int, s: String?) {
                rewarded = true
            }

            override fun onClose(statusCode: Int) {
                if (rewarded && isAdded) {
                    presenter.loadVideoSign(ording)
                }
            }
        })
    }

    fun showPage(data: CashRedPageBean) {
        moneyText.text = "余额${data.user_money}元"
        firstButton.visibility = if (data.isFirst_received) View.GONE else View.VISIBLE
        val days = data.days ?: emptyList()
        daysText.text = days.joinToString("  ") { "第${it.ording}天 ${it.money}元" + if (it.isSigned) "✓" else "" }
        nextOrding = days.count { it.isSigned } + 1
    }

    fun showFirst(data: CashRedFirstBean) {
        firstButton.visibility = View.GONE
        resultText.text = "恭喜获得首次红包${data.money}元"
        moneyText.text = "余额${data.user_money}元"
    }

    fun showVideoSign(data: CashRedVideoSignBean) {
        resultText.text = "第${data.ording}天签到成功，获得${data.money}元"
        presenter.loadPage()
    }

    fun showError(code: Int, msg: String?) {
        resultText.text = msg
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        presenter.cancel()
        super.onDestroyView()
    }
}
