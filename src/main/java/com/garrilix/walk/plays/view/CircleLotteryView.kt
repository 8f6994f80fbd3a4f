package com.garrilix.walk.plays.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.common.bean.walk.CircleLotteryPageData
import com.garrilix.common.bean.walk.CircleLotteryResultData
import unnamed.CirclePlayController
import unnamed.LotteryResultCallback

/**
 * The lucky wheel: its cells (the one a draw stops on marked), the draws left, the balance, the
 * last result and the spin button. A spin goes to the controller; its result or refusal is shown
 * and handed to the callback.
 */
class CircleLotteryView(
    context: Context,
    private val enabled: Boolean,
    private val controller: CirclePlayController,
    private var callback: LotteryResultCallback?,
) {
    private val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val cellsText = TextView(context)
    private val leftText = TextView(context)
    private val moneyText = TextView(context)
    val resultText = TextView(context)
    val spinButton = Button(context).apply { text = "抽奖" }
    private var cells: List<String> = emptyList()

    init {
        root.setBackgroundColor(Color.WHITE)
        root.addView(TextView(context).apply { text = "幸运大转盘"; textSize = 20f; setTextColor(Color.RED) })
        for (view in listOf(cellsText, leftText, moneyText, resultText, spinButton)) {
            root.addView(view)
        }
        spinButton.isEnabled = enabled
        spinButton.setOnClickListener {
            spinButton.isEnabled = false
            controller.loadUserData()
        }
    }

    fun getView(): View = root

    fun showPageData(data: CircleLotteryPageData) {
        cells = data.cells ?: emptyList()
        cellsText.text = cells.joinToString(" | ")
        leftText.text = "今日剩余${data.left}次"
        moneyText.text = "余额${data.user_money}元"
        spinButton.isEnabled = enabled && data.left > 0
    }

    fun showResultData(data: CircleLotteryResultData) {
        cellsText.text = cells.mapIndexed { i, name -> if (i == data.index) "[$name]" else name }.joinToString(" | ")
        resultText.text = if (data.money.toDouble() > 0) "恭喜获得${data.money}元" else "谢谢参与"
        leftText.text = "今日剩余${data.left}次"
        moneyText.text = "余额${data.user_money}元"
        spinButton.isEnabled = enabled && data.left > 0
        callback?.onResult(data)
        callback?.onFinish()
    }

    fun showMessage(message: String?) {
        resultText.text = message
        callback?.onError(message ?: "")
        callback?.onFinish()
    }

    /** The wheel's state comes from the server as the screen resumes: nothing of its own to restore. */
    fun onRestoreState(savedInstanceState: Bundle?) {}

    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onShow() {}
    fun onHide() {}
    fun onScrollEnd() {}

    fun onRefresh() {
        controller.loadUserState()
    }

    fun onDestroy() {
        callback = null
    }
}
