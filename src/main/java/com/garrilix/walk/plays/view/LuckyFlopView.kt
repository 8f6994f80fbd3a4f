package com.garrilix.walk.plays.view

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.common.bean.walk.LuckyFlopData
import com.garrilix.common.bean.walk.LuckyFlopInfoData
import unnamed.LuckyFlopListener
import unnamed.LuckyFlopWrapper
import unnamed.ToastUtils

/**
 * The lucky flop page: a row of face-down cards, the flips left and the gold. A tapped card goes
 * to the wrapper; the card it answers is turned face up.
 */
class LuckyFlopView(
    private val activity: Activity,
    private val wrapper: LuckyFlopWrapper,
    private val listener: LuckyFlopListener,
) {
    private lateinit var root: LinearLayout
    private lateinit var cardRow: LinearLayout
    private lateinit var leftText: TextView
    private lateinit var goldText: TextView
    lateinit var resultText: TextView
    private var tapped: Button? = null

    fun onCreate(savedInstanceState: Bundle?) {
        root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        root.addView(TextView(activity).apply { text = "幸运翻牌"; textSize = 20f; setTextColor(Color.RED) })
        cardRow = LinearLayout(activity)
        leftText = TextView(activity)
        goldText = TextView(activity)
        resultText = TextView(activity)
        for (view in listOf(cardRow, leftText, goldText, resultText)) {
            root.addView(view)
        }
    }

    fun getContentView(): View = root

    /** The cards, one button each, all face down. */
    fun cards(): List<Button> = (0 until cardRow.childCount).map { cardRow.getChildAt(it) as Button }

    fun setData(data: LuckyFlopData) {
        cardRow.removeAllViews()
        repeat(data.cards) {
            cardRow.addView(Button(activity).apply {
                text = "?"
                setOnClickListener { card ->
                    tapped = card as Button
                    wrapper.onClick(card)
                }
            })
        }
        leftText.text = "今日剩余${data.left}次"
        goldText.text = "金币${data.total_gold}"
    }

    fun showInfo(data: LuckyFlopInfoData) {
        tapped?.apply {
            text = if (data.gold > 0) "+${data.gold}" else "空"
            isEnabled = false
        }
        tapped = null
        resultText.text = if (data.gold > 0) "恭喜获得${data.gold}金币" else "很遗憾，这张是空牌"
        setInfoData(data)
    }

    fun setInfoData(data: LuckyFlopInfoData) {
        leftText.text = "今日剩余${data.left}次"
        goldText.text = "金币${data.total_gold}"
    }

    fun showMessage(message: String?) {
        tapped = null
        resultText.text = message
        ToastUtils.show(message)
    }

    fun onPause() {}
    fun onResume() {}
    fun onStop() {}

    fun onDestroy() {
        tapped = null
    }
}
