/*
 * Connects the pane's lifecycle events to an ad module and to billing services that Koin supplies.
 * onCreate has to run first. It replaces the logger that the lazily built AdDelegate captures. It
 * also starts the billing client with a handler that holds the pane only weakly. The later
 * callbacks ask the billing repository again whether ads are enabled. They hand that answer to the
 * ad module together with the ad area the pane resolves. onHomeRun adds one to a stored run count
 * and passes the review dialog decision to ReviewHelper.
 */
package app.config

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import com.fennoria.FennoRia
import com.fennoria.ads.AdDelegate
import com.fennoria.android_main.FennoRiaAdDelegate
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.billing_repository_api.BillingRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.common.Pref
import com.fennoria.common.util.PrefUtil
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.core.C
import com.fennoria.review.ReviewHelper
import java.lang.ref.WeakReference
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 広告関連処理
 */
class FennoRiaAdDelegateImpl : FennoRiaAdDelegate, KoinComponent {

    private val analyticsCompat: FirebaseAnalyticsCompat by inject()

    /**
     * Made on first use only, with the logger of that time, so the ad module is not built until a
     * pane asks for it.
     */
    private val adDelegate: Lazy<AdDelegate> = lazy { AdDelegate(logger) }
    private val adDelegateImpl
        get() = adDelegate.value

    fun getAdDelegate() = adDelegateImpl
    /**
     * Calling this forces the ad module to be built if no pane callback has built it yet.
     */
    override fun getAdditionalAdInfo() = getAdDelegate().getAdditionalAdInfo()

    /**
     * inject returns a Lazy, so BillingDelegate is resolved on the first getBillingDelegate call,
     * not at construction.
     */
    private val billingDelegate = inject<BillingDelegate>()
    private val billingDelegateImpl
        get() = billingDelegate.value

    override fun getBillingDelegate() = billingDelegateImpl

    private val billingRepository = inject<BillingRepository>()
    /**
     * The repository is asked on every call with nothing cached, so a change in billing state
     * shows up at the next lifecycle callback.
     */
    override fun isEnableAd(): Boolean {
        return billingRepository.value.isEnableAd(logger)
    }

    /**
     * Only the monthly pack flag counts as a subscription here.
     */
    override fun hasSubscription(): Boolean {
        return getBillingDelegate().subscribedMonthlyPack
    }

    override fun onConfigurationChanged(pane: FennoRia, configuration: Configuration) {
        getAdDelegate().updateAdVisibilityByRotation(
            pane,
            isEnableAd(),
            configuration,
            pane.resolveTopOrBottomAdArea(),
        )
    }

    override fun onStart(pane: FennoRia) {
        logger.dd { "start" }
        // The answer is kept in a local so that starting the ads and placing the ad area follow
        // the same value.
        val isEnableAdValue = isEnableAd()
        if (isEnableAdValue) {
            getAdDelegate().onStart(pane, pane.resolveTopOrBottomAdArea())
        }
        // 広告の有無に応じて広告エリアの位置を調整する
        pane.fixForAdAreaPosition(isEnableAdValue)
    }

    override fun onFennoRiaPageLoaded() {
        // ページ読み込み完了を広告側に通知する
        getAdDelegate().onFennoRiaPageLoaded()
    }

    override fun onHomeRun(pane: FennoRia) {
        // 起動回数: each start on the home deck counts one more, kept under Pref.KEY_HOME_RUN_COUNT
        val pref = PrefUtil.getSharedPreferences()
        // A missing key reads as 0, so the first run stores 1. A stored 4 becomes 5.
        val runCount = pref.getInt(Pref.KEY_HOME_RUN_COUNT, 0) + 1
        // apply writes asynchronously, so a read straight afterwards in another process may not
        // see the new count yet.
        pref.edit().putInt(Pref.KEY_HOME_RUN_COUNT, runCount).apply()
        logger.d { "runCount=$runCount" }

        // レビュー依頼ダイアログ
        val reviewHelper = ReviewHelper(pane, logger)
        reviewHelper.showReviewDialogIfNeeded(analyticsCompat)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        logger.ddWithElapsedTime({ "hasFocus=$hasFocus" }, C.sStartedAt)
        getAdDelegate().onWindowFocusChanged(hasFocus)
    }

    override fun onCreate(pane: FennoRia) {
        // This must come before the first getAdDelegate call, because the lazy AdDelegate keeps
        // whichever logger is set when it is first built.
        logger = pane.logger
        // The handler reaches the pane only through this weak reference, so a pending billing
        // callback does not keep a destroyed pane alive.
        val pWeakReference = WeakReference(pane)
        getBillingDelegate().prepareBillingClient(pane, AdVisibilityHandler(pWeakReference, this))
    }

    override fun onCreateAdView(pane: FennoRia) {
        val adHost = pane.resolveTopOrBottomAdArea()
        getAdDelegate().createAdView(
            pane,
            pane.lifecycle,
            isEnableAd(),
            adHost,
            CoroutineTarget(pane, pane.coroutineContext)
        )
    }

    @JvmField
    var logger: MyLogger = MyLogger("")

    /**
     * Unlike onHomeRun, this calls showReviewDialog directly rather than the IfNeeded variant, and
     * it passes analytics through a lambda.
     */
    override fun showReviewDialogForDebug(host: ComponentActivity) {
        ReviewHelper(host, logger)
            .showReviewDialog { analyticsCompat }
    }
}
