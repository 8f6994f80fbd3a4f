package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.AppUpdateEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.AppUpdateChecker
import unnamed.CompleteListener
import unnamed.HomeModelCallback
import unnamed.HomePresenter
import unnamed.SpUtils

/**
 * The home screen's "me" tab: hosts the page HomePresenter builds (WalkMeFragment) and passes it
 * the fragment's lifecycle. Opening the tab asks for its config, whose gold updates the page; the
 * user row's settings word opens the settings screen; its upgrade row asks for the update check.
 */
class HomeMeFragment : Fragment() {
    private lateinit var presenter: HomePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presenter = HomePresenter(requireContext(), CompleteListener { presenter.openUserSettings() },
            object : HomeModelCallback {
                override fun onSuccess(goldBean: GoldBean, message: String?) {
                    SpUtils.putString("KEY_USER_GOLD", goldBean.total_gold.toString())
                    EventBus.getDefault().post(GoldUpdateEvent())
                }

                override fun onError(errMsg: String?) {}
            })
        presenter.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        return presenter.view
    }

    /** A tap on the upgrade row checks aloud: it also says when the app is the latest. */
    @Subscribe
    fun onAppUpdate(event: AppUpdateEvent) {
        AppUpdateChecker.INSTANCE.checkForUpdate(requireActivity(), !event.isFromUser)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        presenter.onTabSelected("我的")
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        presenter.onDestroy()
    }
}
