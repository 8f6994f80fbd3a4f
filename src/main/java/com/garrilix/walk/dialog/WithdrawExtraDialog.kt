/*
 * Shows a full-width popup that lists how many reward videos have been watched toward an extra
 * withdrawal, with a bottom ad and an ad button. On creation it dims the background, sets up the
 * list, asks WithdrawExtraViewModel for video data after a 100 ms delay and observes
 * extraVideoData. Each update rebuilds the row list with one row per needed video and scrolls near
 * the current row. The resultCallback gets (0, 0, 0) when the popup is closed, or (1, finished,
 * needed) on an ad tap, which leaves the popup open.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.EwjlBean
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding
import com.garrilix.walk.home.adapter.WithdrawExtraItemAdapter
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel
import kotlinx.android.synthetic.main.dialog_withdraw_extra.view.*
import unnamed.ScreenUtils
import unnamed.UmengUtil

@SuppressLint("ViewConstructor")
open class WithdrawExtraDialog(
    activity: Activity,
    var viewModel: WithdrawExtraViewModel,
    private val resultCallback: (Int, Int, Int) -> Unit
) : BaseCenterPopup(activity, null) {

    var layoutManager: LinearLayoutManager? = null
    /**
     * Counts from the latest update; scrollToProgress reads finishedCount after the list is
     * posted.
     */
    private var totalCount = 0
    private var finishedCount = 0
    /**
     * Cleared and refilled in place on each update, and then handed to the adapter.
     */
    val progressList = mutableListOf<WithdrawExtraProgressBean>()
    var adapter: WithdrawExtraItemAdapter? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_extra

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(AppConfig.appContext)

    override fun onShow() {
        super.onShow()
        popupContentView.layoutParams.let {
            // The content height is set to 100 pixels more than the screen height.
            it.height = ScreenUtils.getScreenHeight(AppConfig.appContext) + 100
            popupContentView.layoutParams = it
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            val wl = it.window?.attributes
            // Dims the area behind the window to 70 percent.
            wl!!.dimAmount = .7f
            it.window?.attributes = wl
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        initRecycler()
        loadAdDelayed()
        val binding = DataBindingUtil.bind<DialogWithdrawExtraBinding>(popupImplView)
        binding?.let {
            showBottomAd(
                it.adContainer,
                BottomADParam(true, "提现页-观看视频进度弹窗", "")
            )
            it.btnClose.setOnClickListener(this::onCloseClick)
            it.btnAd.setOnClickListener(this::onAdClick)
        }
        viewModel.extraVideoData.observe(this) { onProgressUpdate(binding, it) }
        UmengUtil.getInstance()
            .onEventWithOldNewType(AppConfig.appContext, "ksptx10yuan_view")
    }

    private fun initRecycler() {
        layoutManager = LinearLayoutManager(
            context
        )
        // recycler is the synthetic view from dialog_withdraw_extra, so this needs popupImplView
        // to exist, as it does after super.onCreate.
        recycler.layoutManager = layoutManager

        adapter = WithdrawExtraItemAdapter()
        recycler.adapter = adapter
    }


    private fun onCloseClick(view: View) {
        resultCallback.invoke(0, 0, 0)
        dismiss()
    }

    fun loadAdDelayed() {
        handler.postDelayed({
            viewModel.requestExtraVideoInfo("1")
        }, 100)
    }

    private fun onAdClick(view: View) {
        // Does nothing until the first data has arrived.
        viewModel.extraVideoData.value?.let {
            resultCallback.invoke(
                1,
                it.finishNum ?: 0,
                it.needNum ?: 0
            )
        }
    }

    private fun onProgressUpdate(binding: DialogWithdrawExtraBinding?, bean: EwjlBean) {
        totalCount = bean.needNum ?: 0
        finishedCount = bean.finishNum ?: 0

        // The image without the ad marker is used once all videos are done, and also when zero are
        // needed and zero are done.
        binding?.btnAd?.setImageResource(
            if (finishedCount == totalCount) R.mipmap.icon_withdraw_extra_dialog_btn_second else R.mipmap.icon_withdraw_extra_dialog_btn_second_ad
        )
        progressList.clear()
        for (i in 0 until totalCount) {
            val progressBean =
                WithdrawExtraProgressBean()
            progressBean.text = "看第${i + 1}个视频"
            progressList.add(progressBean)
        }
        for (i in 0 until progressList.size) {
            val row = progressList[i]
            // With 5 needed and 2 done, rows 0 and 1 get status 2, row 2 gets 1 and rows 3 and 4
            // get 0; if the done count reaches the total, every row is 2.
            when {
                i == finishedCount -> {
                    row.status = 1
                }
                i < finishedCount -> {
                    row.status = 2
                }
                else -> {
                    row.status = 0
                }
            }
        }
        adapter?.setList(progressList)
        // Posting defers the scroll until after the recycler has processed the new list.
        recycler.post { scrollToProgress() }
    }

    private fun scrollToProgress() {
        // With fewer than 5 done, the list stays at the top. With 7 done, row 5 goes to the top,
        // so the current row is third on screen.
        if (finishedCount - 2 < 3) {
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            layoutManager?.scrollToPositionWithOffset(finishedCount - 2, 0)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Sends the same event name that onCreate sends.
        UmengUtil.getInstance()
            .onEventWithOldNewType(AppConfig.appContext, "ksptx10yuan_view")
    }
}
