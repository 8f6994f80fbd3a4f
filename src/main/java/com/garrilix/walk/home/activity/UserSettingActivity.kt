package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeMeFeatures
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.HomeMeFeatureAdapter

/** The settings screen: the "me" page's other feature rows, passed as "HomeMeFeaturesList". */
class UserSettingActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = MultiTypeAdapter()
        adapter.register(HomeMeFeatures.DataBean.ListBean::class.java, HomeMeFeatureAdapter())
        @Suppress("UNCHECKED_CAST")
        adapter.items = (intent.getSerializableExtra("HomeMeFeaturesList") as? List<Any>) ?: emptyList<Any>()
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
    }
}
