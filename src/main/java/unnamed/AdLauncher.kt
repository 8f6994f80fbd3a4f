/*
 * Shows the app's ad formats (reward videos, interstitial and full-screen ads, a splash-style ad
 * and feed ads) from a single object, so callers need no presenters of their own. Most formats
 * keep one cached presenter in a KWeakReference-backed property. That presenter is created from
 * the first host Activity and reused for as long as the holder still returns it. Every public
 * method returns at once on a null host. The two reward flows also reset AppConfig's ad status to
 * 0 before showing, and they report back to the caller through lambdas that carry the param's
 * position. The feed methods collapse their container when AppConfig says ads are hidden.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.BestInterFullSplashAdPresenter
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter
import com.garrilix.ad.msdk.presenter.FeedAdPresenter
import com.garrilix.ad.msdk.presenter.FeedAdSmallPresenter
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.ad.msdk.presenter.RewardSingleSkip5Presenter
import com.garrilix.ad.msdk.presenter.RewardSingleSkipPresenter
import com.garrilix.ad.msdk.presenter.RewardVideoSinglePresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.reference.KWeakReference
import me.hgj.jetpackmvvm.ext.view.gone

object AdLauncher {
    /**
     * One holder per presenter kind. Each holder backs one of the delegated properties below.
     */
    private val feedAdSmallPresenterRef = KWeakReference<FeedAdSmallPresenter>()
    private val feedAdNativeSinglePresenterRef = KWeakReference<FeedAdNativeSinglePresenter>()
    private val rewardVideoPresenterRef = KWeakReference<BestInterFullRewardAdPresenter>()
    private val bestInterFullSplashPresenterRef = KWeakReference<BestInterFullSplashAdPresenter>()
    private val rewardVideoSkipRef = KWeakReference<RewardSingleSkipPresenter>()
    private val rewardVideoSkip5Ref = KWeakReference<RewardSingleSkip5Presenter>()
    private val rewardVideoSinglePresenterRef = KWeakReference<RewardVideoSinglePresenter>()
    private val interactionAdPresenterRef = KWeakReference<InterFullSinglePresenter>()
    private val fullScreenPresenterRef = KWeakReference<FullScreenPresenter>()

    /**
     * Reads go through the holder and can return null, so each method null-checks before reuse and
     * re-creates the presenter with the current host when the holder is empty.
     */
    private var mFeedAdSmallPresenter by feedAdSmallPresenterRef
    private var mFeedAdNativeSinglePresenter by feedAdNativeSinglePresenterRef
    private var mRewardVideoPresenter by rewardVideoPresenterRef
    private var mBestInterFullSplashPresenter by bestInterFullSplashPresenterRef
    private var mRewardVideoSinglePresenter by rewardVideoSinglePresenterRef
    private var mInteractionAdPresenter by interactionAdPresenterRef
    private var mFullScreenPresenter by fullScreenPresenterRef

    /**
     * Plays a single reward video. The presenter's HomeModelCallback is mapped to onSuccess or
     * onFailure, and either is called with param.position. Both lambdas are optional, and null
     * ones are skipped.
     */
    @JvmStatic
    fun showRewardVideoSingle(
        host: Activity?,
        param: RewardVideoParam,
        onSuccess: ((Int) -> Unit)? = null,
        onFailure: ((Int) -> Unit)? = null
    ) {
        host ?: return
        // The presenter is cached after this call, so a later call from another Activity reuses
        // the presenter built from the earlier host. Only show() gets the new host.
        if (mRewardVideoSinglePresenter == null) {
            mRewardVideoSinglePresenter = RewardVideoSinglePresenter.getInstance(host)
        }
        // Params and callback are set again on every call, so the presenter is prepared with this
        // call's position, taskId, did and lambdas before show.
        mRewardVideoSinglePresenter?.also { presenter ->
            presenter.setParams(param.position, param.taskId, param.did)
            presenter.setCallback(object : HomeModelCallback {
                override fun onSuccess(goldBean: GoldBean, message: String?) {
                    onSuccess?.invoke(param.position)
                }

                override fun onError(message: String?) {
                    onFailure?.invoke(param.position)
                }
            })
        }

        // The ad status is reset to 0 after the callback is wired and before show is called.
        with(AppConfig) {
            this.setAdStatus(0)
        }

        // If getInstance returned null, this and the block above do nothing, and no callback ever
        // fires.
        mRewardVideoSinglePresenter?.also { presenter ->
            presenter.show(param.type, host)
        }
    }

    /**
     * Fire-and-forget variant that shows the same single reward video with no result callbacks.
     */
    @JvmStatic
    fun launchRewardVideoSingle(host: Activity?, param: RewardVideoParam) {
        showRewardVideoSingle(host, param, onSuccess = null, onFailure = null)
    }


    /**
     * Shows an interstitial through the cached InterFullSinglePresenter. Each listener event
     * forwards the type the caller passed in, so a call with type 3 yields onShow(3), onClose(3)
     * and onEvent(3).
     */
    @JvmStatic
    fun showInterstitialAd(
        host: Activity?,
        type: Int,
        onShow: ((Int) -> Unit)? = null,
        onClose: ((Int) -> Unit)? = null,
        onEvent: ((Int) -> Unit)? = null
    ) {
        host ?: return
        if (mInteractionAdPresenter == null) {
            mInteractionAdPresenter = InterFullSinglePresenter.getInstance(host)
        }
        mInteractionAdPresenter?.also { presenter ->
            presenter.show(type, object : InterstitialAdListener {
                /**
                 * 展示成功后回调
                 */
                override fun onAdShow() {
                    onShow?.invoke(type)
                }

                /**
                 * 广告关闭后回调
                 */
                override fun onAdClose() {
                    onClose?.invoke(type)
                }

                override fun onAdEvent() {
                    onEvent?.invoke(type)
                }
            }, host)
        }
    }

    /**
     * Same flow as showInterstitialAd, but with the cached FullScreenPresenter and the same
     * InterstitialAdListener shape.
     */
    @JvmStatic
    fun showFullScreenAd(
        host: Activity?,
        type: Int,
        onShow: ((Int) -> Unit)? = null,
        onClose: ((Int) -> Unit)? = null,
        onEvent: ((Int) -> Unit)? = null
    ) {
        host ?: return
        if (mFullScreenPresenter == null) {
            mFullScreenPresenter = FullScreenPresenter.getInstance(host)
        }
        mFullScreenPresenter?.also { presenter ->
            presenter.show(type, object : InterstitialAdListener {
                /**
                 * 展示成功后回调
                 */
                override fun onAdShow() {
                    onShow?.invoke(type)
                }

                /**
                 * 广告关闭后回调
                 */
                override fun onAdClose() {
                    onClose?.invoke(type)
                }

                override fun onAdEvent() {
                    onEvent?.invoke(type)
                }
            }, host)
        }
    }

    /**
     * Reward video through the cached BestInterFullRewardAdPresenter. Unlike the single variant,
     * the per-call state (position, task id, did, page hash and the caller's callback) lives in a
     * new RewardVideoHelper built for each call.
     */
    @JvmStatic
    fun showRewardVideo(
        host: Activity?,
        param: RewardVideoParam,
        onSuccess: ((Int) -> Unit)? = null,
        onFailure: ((Int) -> Unit)? = null
    ) {
        host ?: return
        if (mRewardVideoPresenter == null) {
            mRewardVideoPresenter = BestInterFullRewardAdPresenter.getInstance(host)
        }
        val taskId = param.taskId
        val did = param.did
        val adHelper = RewardVideoHelper(host, param.type)
        // TextUtils.isEmpty is true for both null and "", so a missing taskId or did reaches the
        // helper as "" and never as null.
        adHelper.setPosition(
            param.position,
            if (TextUtils.isEmpty(taskId)) {
                ""
            } else {
                taskId
            },
            if (TextUtils.isEmpty(did)) {
                ""
            } else {
                did
            },
            param.pageHashCode
        )
        adHelper.setCallback(object : HomeModelCallback {
            override fun onSuccess(goldBean: GoldBean, message: String?) {
                onSuccess?.invoke(param.position)
            }

            override fun onError(message: String?) {
                onFailure?.invoke(param.position)
            }
        })


        with(AppConfig) {
            this.setAdStatus(0)
        }
        // The module type comes from the helper's mapping of param.type and param.position. The
        // presenter's result goes to a CompatCallback built around this helper.
        mRewardVideoPresenter?.also { presenter ->
            presenter.show(host, adHelper.getModuleType(param.type, param.position), CompatCallback(adHelper))
        }
    }

    @JvmStatic
    fun launchRewardVideo(host: Activity?, param: RewardVideoParam) {
        showRewardVideo(host, param, onSuccess = null, onFailure = null)
    }

    /**
     * Splash-style full-screen ad. The caller's ShowCallback is passed straight to the presenter,
     * and the ad status is not changed here.
     */
    @JvmStatic
    fun showBestInterFullSplashAd(
        host: Activity?,
        moduleType: String,
        callback: BestInterFullSplashAdPresenter.ShowCallback
    ) {
        host ?: return
        if (mBestInterFullSplashPresenter == null) {
            mBestInterFullSplashPresenter = BestInterFullSplashAdPresenter.getInstance(host)
        }
        mBestInterFullSplashPresenter?.also { presenter ->
            presenter.showBestAd(host, moduleType, callback)
        }
    }

    private var mRewardVideoSkipPresenter: RewardSingleSkipPresenter? by rewardVideoSkipRef
    private var mRewardVideoSkip5Presenter: RewardSingleSkip5Presenter? by rewardVideoSkip5Ref

    /**
     * Builds a new FeedAdPresenter on every call instead of caching one, so each container gets
     * its own presenter and listener.
     */
    @JvmStatic
    fun showFeedAd(
        host: Activity?,
        containerView: FrameLayout?,
        nativeFeedBean: NativeFeedBean,
        listener: FeedAdListener?
    ) {
        if (host == null) return
        if (AppConfig.isAdHidden()) {
            // Hidden ads collapse the container and skip loading. A null container is tolerated
            // here, and when ads are shown it is still passed to show().
            containerView?.gone()
            return
        }
        FeedAdPresenter(host).also { presenter ->
            presenter.setListener(listener)
            presenter.setParams(
                nativeFeedBean.getModuleType(),
                nativeFeedBean.getWidth(),
                nativeFeedBean.getHeight()
            )
            presenter.show(host, containerView)
        }
    }

    fun showFeedAdNative(
        host: Activity?,
        containerView: FrameLayout?,
        nativeFeedBean: NativeFeedBean
    ) {
        if (host == null) return
        if (AppConfig.isAdHidden()) {
            containerView?.gone()
            return
        }
        if (mFeedAdNativeSinglePresenter == null) {
            mFeedAdNativeSinglePresenter = FeedAdNativeSinglePresenter.getInstance(host)
        }
        mFeedAdNativeSinglePresenter?.also { presenter ->
            presenter.setParams(
                nativeFeedBean.getModuleType(),
                nativeFeedBean.getWidth(),
                nativeFeedBean.getHeight()
            )
            presenter.show(host, containerView)
        }
    }

    /**
     * Small feed ad. It needs a non-null container and does not check AppConfig.isAdHidden().
     * Missing options fall back to defaults: a null options gives setParams(1, null) and
     * setFlag(false).
     */
    @JvmStatic
    fun showFeedSmall(
        host: Activity?,
        containerView: FrameLayout?,
        options: AdOptions?
    ) {
        host ?: return
        containerView ?: return

        if (mFeedAdSmallPresenter == null) {
            // Constructed directly, not through getInstance, and then cached like the other
            // presenters.
            mFeedAdSmallPresenter = FeedAdSmallPresenter(host)
        }
        mFeedAdSmallPresenter?.let {
            it.setParams(options?.getType() ?: 1, options?.getExtra())
            it.setFlag(options?.getFlag() ?: false)
            it.show(containerView, host)
        }
    }
}
