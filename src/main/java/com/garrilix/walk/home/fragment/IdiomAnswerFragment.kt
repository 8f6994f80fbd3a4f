/*
 * Runs the idiom quiz page through four loaders that share one callback helper: each success goes
 * to a handler here, and each error goes to the tvError line. Opening the page asks for a puzzle
 * and for the red-packet list. A tapped option goes to answerPresenter, whose reply shows the
 * result and loads the next puzzle. The red button asks redLoader, whose reply shows the packet
 * and reloads the list. The loaders are made with the fragment, so their callbacks need root,
 * which onCreateView sets.
 */
package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.walk.AnswerIdiomPageBean
import com.garrilix.common.bean.walk.AnswerKingAnswerBean
import com.garrilix.common.bean.walk.AnswerKingRedBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HongBaoBeanList
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus
import unnamed.AnswerIdiomPageLoader
import unnamed.AnswerKingPresenter
import unnamed.AnswerKingRedLoader
import unnamed.HongBaoListLoader
import unnamed.IdiomAnswerLayer
import unnamed.ModelCallback
import unnamed.SpUtils
import unnamed.UidManager

/**
 * The idiom quiz page that HomeViewPageEvent.HOME_CCY_PAGE opens on the home screen: the puzzle's
 * idiom and its options; a tapped option is sent and its answer shown, and the next puzzle loaded.
 * Its button takes the answer red packet; the answer red packets received are listed below. A user
 * who has answered nothing is shown IdiomAnswerLayer's guide until the first tap. Failures show
 * their message.
 */
class IdiomAnswerFragment : Fragment() {
    private lateinit var root: ViewGroup
    private var guide: View? = null
    /**
     * Read anew at each use, so every request carries the uid current at that moment.
     */
    private val uid get() = UidManager.getInstance().uid

    private val pageLoader = AnswerIdiomPageLoader(callback(::showPage))
    private val answerPresenter = AnswerKingPresenter(callback(::showAnswer))
    private val redLoader = AnswerKingRedLoader(callback<AnswerKingRedBean> { red, _ ->
        text(R.id.tvAnswer).text = "领到答题红包${red.money}元，余额${red.user_money}元"
        // The list is reloaded with the same type the page starts with, so the packet just taken
        // appears in it.
        listLoader.loadPageByType(100)
    })
    private val listLoader = HongBaoListLoader(callback<HongBaoBeanList> { list, _ ->
        val rows = root.findViewById<LinearLayout>(R.id.llRedList)
        // Rows are cleared first, so each reload replaces the list rather than adding to it; a
        // null list shows as empty.
        rows.removeAllViews()
        list.list.orEmpty().forEach { rows.addView(TextView(context).also { row -> row.text = "${it.title}  ${it.money}元" }) }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_idiom_answer, container, false) as ViewGroup
        text(R.id.tvRed).setOnClickListener {
            // An old failure message is cleared before a new request.
            text(R.id.tvError).text = ""
            redLoader.load(uid)
        }
        pageLoader.loadPage(uid)
        listLoader.loadPageByType(100)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        answerPresenter.cancel()
    }

    private fun showPage(page: AnswerIdiomPageBean, code: Int) {
        text(R.id.tvIdiom).text = page.idiom
        val options = root.findViewById<LinearLayout>(R.id.llOptions)
        // The last puzzle's options are removed before the new ones are added.
        options.removeAllViews()
        page.options.forEach { option ->
            val view = TextView(context)
            view.text = option
            view.textSize = 24f
            view.gravity = Gravity.CENTER
            view.setOnClickListener {
                // The first tap removes the guide but leaves the field set, so the check below
                // never adds it again.
                guide?.let { root.removeView(it) }
                text(R.id.tvError).text = ""
                answerPresenter.requestAnswer(uid, page.question_id, option)
            }
            // Width 0, height -1 (MATCH_PARENT) and weight 1 share the row equally, e.g. four
            // options get a quarter each.
            options.addView(view, LinearLayout.LayoutParams(0, -1, 1f))
        }
        // The guide is added once, and only when the page reports no answers yet.
        if (page.answered_count == 0 && guide == null) {
            guide = IdiomAnswerLayer().getView(layoutInflater)
            // Placed right after the options row; if that row isn't a direct child of root,
            // indexOfChild gives -1 and the guide goes first.
            root.addView(guide, root.indexOfChild(options) + 1)
        }
    }

    /** A right answer's gold reaches the other pages through the stored gold. */
    private fun showAnswer(answer: AnswerKingAnswerBean, code: Int) {
        text(R.id.tvAnswer).text = if (answer.isRight) "回答正确 +${answer.gold}金币" else "回答错误"
        if (answer.isRight) {
            // The running total is stored, not the answer's gold, and the event tells the other
            // pages to read it.
            SpUtils.putString("KEY_USER_GOLD", answer.total_gold.toString())
            EventBus.getDefault().post(GoldUpdateEvent())
        }
        // The next puzzle loads whether the answer was right or wrong.
        pageLoader.loadPage(uid)
    }

    private fun text(id: Int) = root.findViewById<TextView>(id)

    /**
     * Wraps a (data, code) handler as a ModelCallback; onError is the same for every loader: it
     * writes the message to tvError and drops the status.
     */
    private fun <T> callback(success: (T, Int) -> Unit) = object : ModelCallback<T> {
        override fun onSuccess(data: T, code: Int) = success(data, code)

        override fun onError(errMsg: String?, status: Int) {
            text(R.id.tvError).text = errMsg
        }
    }
}
