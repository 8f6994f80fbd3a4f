/*
 * Each property calls findViewById on the receiver every time it is read. It therefore works only
 * on a view that contains the dialog_make_payment ids, and nothing is cached between reads.
 */
package kotlinx.android.synthetic.main.dialog_make_payment.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.common.widget.NumberFlipView
import com.garrilix.common_ui.R
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView

/** The views of dialog_make_payment, as the Kotlin Android extensions made them. */
val View.subContentLay: ShapeLinearLayout
    get() = findViewById(R.id.subContentLay)
val View.openIv: ShapeTextView
    get() = findViewById(R.id.openIv)
val View.layTitleTv: TextView
    get() = findViewById(R.id.layTitleTv)
val View.layTitleIv: ImageView
    get() = findViewById(R.id.layTitleIv)
val View.layAmountTv: NumberFlipView
    get() = findViewById(R.id.layAmountTv)
