package kotlinx.android.synthetic.main.dialog_withdraw_extra.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.walk.R

/** The views of dialog_withdraw_extra, as the Kotlin Android extensions made them. */
val View.recycler: RecyclerView
    get() = findViewById(R.id.recycler)
